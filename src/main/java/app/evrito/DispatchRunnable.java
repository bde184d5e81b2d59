package app.evrito;

import android.view.View;

// Runs one of several unrelated tasks, chosen by kind, on the given target.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each kind expects its own target type. Only kind 0 is the app's; the library kinds
        // merged into this class stand in unbuilt/.
        switch (this.kind) {
            case 0: {
                // Posted on the main handler by ModeApplier after a mode is written. It hides the
                // progress bar and re-enables the mode buttons. Apply stays disabled.
                ModeSettingsFragment fragment = ((ModeApplier) this.target).fragment;
                fragment.setApplyEnabled(false);
                fragment.setButtonsEnabled(true);
                fragment.binding.progressBar.setVisibility(View.GONE);
                return;
            }
        }
    }
}
