/*
 * Passes obj, root and the local-field count straight to ViewDataBinding's constructor and adds
 * nothing of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseContentBinding extends ViewDataBinding {
    public BaseContentBinding(Object obj, View root, int localFieldCount) {
        super(obj, root, localFieldCount);
    }
}
