/*
 * Builds a node with a parent, one child and one entry whose styles hold a SHARED_FONTS map. It
 * checks that applyProperties marks the node applied, exposes the child list under CHILDREN and
 * folds the fonts into SHARED_RESOURCES. It also checks that copyOf shares the children, parent
 * and entries by reference and keeps equal shared resources.
 */
package app.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

public class StyleNodeTest {

    @Test
    public void nodesMergeSharedStylesAndCopiesShareTheirParts() {
        StyleConfig config = new StyleConfig();
        StyleNode parent = new StyleNode(config) {
        };
        StyleNode node = new StyleNode(config) {
        };
        node.parent = parent;
        node.children = new ArrayList();
        node.children.add(new StyleNode(config) {
        });
        StyleMap fonts = new StyleMap();
        fonts.put(StyleKey.WIDTH, 12);
        StyleMap styles = new StyleMap();
        styles.put(StyleKey.SHARED_FONTS, fonts);
        node.entries = new HashSet<>();
        node.entries.add(new StyleEntry(styles));

        node.applyProperties();
        assertTrue(node.applied);
        assertEquals(1, ((StyleList) node.get(StyleKey.CHILDREN)).size());
        StyleMap shared = (StyleMap) node.get(StyleKey.SHARED_RESOURCES);
        // The fonts map from the entry reappears inside SHARED_RESOURCES, so its WIDTH of 12 reads
        // back.
        assertEquals(12, shared.getMap(StyleKey.SHARED_FONTS).get(StyleKey.WIDTH));

        StyleNodeBase copy = StyleNode.copyOf(node);
        // assertSame here requires copyOf to reuse the very same list, not an equal copy.
        assertSame(node.children, ((StyleNode) copy).getChildren());
        assertSame(parent, ((StyleNode) copy).getParent());
        assertSame(node.entries, copy.entries);
        assertEquals(shared, copy.get(StyleKey.SHARED_RESOURCES));

        // copyOf must also handle a node made by config.createNode and keep the KIND value it was
        // created with.
        StyleNodeBase plain = config.createNode("ref", StyleKey.KIND);
        assertEquals(StyleKey.KIND, StyleNode.copyOf(plain).get(StyleKey.KIND));
    }
}
