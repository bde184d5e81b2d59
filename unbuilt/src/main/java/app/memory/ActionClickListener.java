/*
 * Routes a click to one of several widget targets, picked by kind, and casts target to the type
 * that branch expects. The branches select a pager page for a tapped tab, update a date picker's
 * toggle and state, clear a text field, call an end-icon action, switch password masking, or flip
 * a chip container's expansion. Kind and target are fixed at construction and must match, because
 * each branch casts without checking. Any kind outside 1 to 5 takes the chip-container branch.
 */
package app.memory;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.c1_2;
import androidx.appcompat.widget.f1_2;
import androidx.recyclerview.widget.M_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.view.ViewPagerAppBarView;
import com.google.android.material.chip.SeslExpandableContainer;

import ui.ContainerRunnable;

/**
 * The library kinds merged into the app's ActionClickListener: the device maker's pager app bar,
 * Material's date picker and text-field end icons, and an expandable chip container.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values other than 1 to 5 fall to the default branch, which
     * casts target to SeslExpandableContainer.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // indexOf returns -1 when the tapped view is not in tab.d, and that -1 is passed
                // to c() unchanged.
                f1_2 tab = (f1_2) target;
                c1_2 viewHolder = tab.e;
                if (viewHolder != null) {
                    // The tapped view's index in tab.d is the page that gets selected.
                    int index = tab.d.indexOf((Object) view);
                    // Reaches the pager by casting e to M_2 and its e field to
                    // ViewPagerAppBarView. When getViewpager() gives null, the click does nothing.
                    ViewPager2 viewPager = ((ViewPagerAppBarView) ((M_2) viewHolder).e).getViewpager();
                    if (viewPager != null) {
                        viewPager.c(index);
                    }
                }
                return;
            }
            case 2: {
                com.google.android.material.datepicker.v_2 picker = (com.google.android.material.datepicker.v_2) target;
                picker.Q0.setEnabled(picker.T().h());
                picker.O0.toggle();
                // D0 flips between 1 and 0 on each click; any value other than 1 becomes 1.
                picker.D0 = picker.D0 == 1 ? 0 : 1;
                // X receives O0 after the toggle, and W runs last, when D0 already holds its new
                // value.
                picker.X(picker.O0);
                picker.W();
                return;
            }
            case 3: {
                com.google.android.material.textfield.c_2 clearer = (com.google.android.material.textfield.c_2) target;
                // When i is null, the click does nothing, not even q(). A null Editable skips only
                // the clear, and q() still runs.
                if (clearer.i != null) {
                    Editable text = clearer.i.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearer.q();
                }
                return;
            }
            case 4: {
                ((com.google.android.material.textfield.j) target).u();
                return;
            }
            case 5: {
                com.google.android.material.textfield.v_2 passwordLayout = (com.google.android.material.textfield.v_2) target;
                TextView editText = passwordLayout.f;
                if (editText != null) {
                    // The cursor position is read before the transformation changes and put back
                    // afterwards; a negative value, meaning no selection, is not restored.
                    int selStart = editText.getSelectionEnd();
                    // The outer check already showed f is non-null, so masking is applied only
                    // when the current method is not a PasswordTransformationMethod.
                    TextView field = passwordLayout.f;
                    // Shows plain text when the field is currently masked, and masks it otherwise.
                    if (field != null && (field.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordLayout.f.setTransformationMethod(null);
                    } else {
                        passwordLayout.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selStart >= 0) {
                        passwordLayout.f.setSelection(selStart);
                    }
                    // q() runs after both the transformation change and the cursor restore, and
                    // only when f was non-null.
                    passwordLayout.q();
                }
                return;
            }
            default: {
                SeslExpandableContainer chipGroup = (SeslExpandableContainer) target;
                // Flips the expanded state, then runs the follow-up later on the view's message
                // queue.
                chipGroup.h = !chipGroup.h;
                // a() runs right after the flip, so it sees the new h. The ContainerRunnable built
                // with 1 runs only after this click returns.
                chipGroup.a();
                chipGroup.post(new ContainerRunnable(chipGroup, 1));
                return;
            }
        }
    }
}
