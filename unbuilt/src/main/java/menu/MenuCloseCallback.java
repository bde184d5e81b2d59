/*
 * Menu presenter callback bound to an owner object. onCloseMenu dismisses any popup still showing
 * on the owner's action menu view and reports the closed panel, and onOpenSubMenu reports the
 * opened menu. Both of these cast the owner to ToolbarActionBar, whereas resolveTextDirection
 * casts it to MenuHost, so the owner's type must suit the methods that are called. The closing
 * field acts both as a reentry guard and as the fallback answer of isClosing.
 */
package menu;

import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;

import menus.MenuModel;
import menus.MenuPopupController;
import menus.MenuPresenterCallback;

public final class MenuCloseCallback implements MenuPresenterCallback {
    public int type;
    public final Object owner;
    public boolean closing;

    public MenuCloseCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    public MenuCloseCallback(Object owner, boolean closing, int type) {
        this.type = type;
        this.owner = owner;
        this.closing = closing;
    }

    public MenuCloseCallback(MenuHost menuHost, boolean closing) {
        this(0, menuHost);
        this.closing = closing;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // A close triggered while another is already running, for example by dismissing the popup
        // below, returns at once instead of recursing.
        if (this.closing) {
            return;
        }
        this.closing = true;
        ToolbarActionBar actionBar = (ToolbarActionBar) this.owner;
        ActionMenuView menuView = actionBar.c.a.d;
        if (menuView != null) {
            ActionMenuPresenter presenter = menuView.w;
            if (presenter != null) {
                presenter.i();
                MenuPopupController popup = presenter.w;
                if (popup != null && popup.isShowing()) {
                    popup.menuPopup.dismiss();
                }
            }
        }
        actionBar.d.onPanelClosed(108, menu);
        // Cleared only after the panel is reported, so the next close runs in full.
        this.closing = false;
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        ((ToolbarActionBar) this.owner).d.onMenuOpened(108, menu);
        return true;
    }

    public final boolean isClosing() {
        return this.closing;
    }

    public final boolean resolveTextDirection(CharSequence text, int count) {
        int directionality;
        // count must lie between 0 and text.length(); for example, text "abc" with count 4 gives 3
        // - 4 < 0 and throws.
        if (text == null || count < 0 || text.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        MenuHost menuHost = (MenuHost) this.owner;
        if (menuHost == null) {
            return isClosing();
        }
        // 0: right-to-left, 1: left-to-right, 2: not decided yet
        int state = 2;
        // Stops at the first strong character: LEFT_TO_RIGHT (0) and the left-to-right embedding
        // and override (14, 15) give 1, while RIGHT_TO_LEFT, its Arabic form (1, 2) and the
        // right-to-left embedding and override (16, 17) give 0.
        for (int index = 0; index < count && state == 2; index++) {
            directionality = Character.getDirectionality(text.charAt(index));
            MenuCloseCallback heuristic = ProcessComparator.sharedInstance;
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    switch (directionality) {
                        case 14:
                        case 15:
                            state = 1;
                            break;
                        case 16:
                        case 17:
                            state = 0;
                            break;
                        default:
                            state = 2;
                            break;
                    }
                } else {
                    state = 0;
                }
            } else {
                state = 1;
            }
        }
        // Returns true for right-to-left and false for left-to-right. If no decisive character
        // lies in the first count characters, including when count is 0, it returns isClosing().
        // For example, "1a" skips the weak '1' and returns false.
        if (state != 0) {
            if (state != 1) {
                return isClosing();
            }
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 1:
                if (this.closing) {
                    return "FALL_THROUGH";
                }
                // With type 1 and closing false, this yields the owner's own string, or "null"
                // when there is no owner.
                return String.valueOf(this.owner);
            default:
                return super.toString();
        }
    }
}
