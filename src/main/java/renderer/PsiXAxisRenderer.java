/*
 * Passes the view-port handler, axis and transformer straight to the library's XAxisRenderer, so
 * all label, line and grid drawing is the base class's own.
 */
package renderer;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The history chart's x-axis renderer; the files give it no drawing of its own. */
public final class PsiXAxisRenderer extends XAxisRenderer {
    public PsiXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        super(viewPortHandler, xAxis, transformer);
    }
}
