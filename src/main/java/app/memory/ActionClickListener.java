package app.memory;

import android.view.View;

/**
 * One click listener shared by several widgets: kind picks the behavior, and target must have the
 * type that branch casts to. Kind 0 is the app's; the library kinds merged into this class stand
 * in unbuilt/.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // A tap anywhere on the row is forwarded to its checkbox, so the checkbox's own
            // listener does the work.
            case 0: {
                ((ProcessHolder) target).checkBox.performClick();
                return;
            }
        }
    }
}
