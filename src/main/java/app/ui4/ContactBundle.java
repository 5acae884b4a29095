/*
 * Groups a label, an ImageVector and a list of items. The constructor takes an ArrayList, but the
 * field exposes it only as a List.
 */
package app.ui4;

import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.ArrayList;
import java.util.List;

public final class ContactBundle {

    public final String label;

    public final ImageVector source;
    public final List items;

    public ContactBundle(String label, ImageVector source, ArrayList items) {
        this.label = label;
        this.source = source;
        this.items = items;
    }
}
