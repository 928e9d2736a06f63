/*
 * Models a style node with a parent and a list of children. Applying properties writes references
 * to the parent and children, plus one map merged from the font, graphics, color and pattern
 * sub-maps of each entry's styles. copyOf builds a shallow duplicate of a StyleNodeBase, either
 * directly as a StyleNode or through the config.
 */
package app.style;

import java.util.ArrayList;
import java.util.HashSet;

public class StyleNode extends StyleNodeBase
{
	public	static final StyleKey KEY_WIDTH = StyleKey.WIDTH;
	public	static final StyleKey KEY_HEIGHT = StyleKey.HEIGHT;
	public	static final StyleKey KEY_MARGIN = StyleKey.MARGIN;
	public	static final StyleKey KEY_PADDING = StyleKey.PADDING;
	/**
	 * Same key object as KEY_WIDTH.
	 */
	public	static final StyleKey KEY_FLAGS_BASE = KEY_WIDTH;
	public	static final StyleKey KEY_BORDER = StyleKey.BORDER;
	/**
	 * Only these sub-maps are merged by copyKeysInto, in this order; one absent from the source is
	 * skipped.
	 */
	static	StyleKey keysToCopy[] = {StyleKey.SHARED_FONTS, StyleKey.SHARED_GRAPHICS, StyleKey.SHARED_COLORS, StyleKey.SHARED_PATTERNS};

	protected StyleNode	parent;
	protected	ArrayList	children;

	protected	StyleNode(StyleConfig config)
	{
		super(config, null);
		enabled = true;
		dirty = false;
		kind = StyleKey.STYLE_NODE_KIND;
	}

	static	void	copyKeys(StyleMap to, StyleMap from)
	{
		copyKeysInto(to, from, null);
	}

	// merges each sub-map named in keysToCopy from "from" into the matching sub-map of "to"
	static	void	copyKeysInto(StyleMap to, StyleMap from, StyleContext context)
	{
		for(int i=0 ; i < keysToCopy.length ; i++)
		{
			StyleKey	key = keysToCopy[i];
			StyleMap	map = from.getMap(key);
			if(map != null)
			{
				// Whatever "to" already holds for the key is resolved first, so repeated merges
				// add up instead of replacing each other; a new map is used when that resolves to
				// null.
				StyleMap	fragment = (StyleMap)StyleUtils.resolve(to.get(key), to);
				if(fragment == null)
					fragment = new StyleMap();
				fragment.merge(map);
				to.put(key, fragment);
			}
		}
	}

	public	static StyleNodeBase	copyOf(StyleNodeBase source)
	{
		StyleNodeBase	result;
		if(source.isStyleNode())
		{
			StyleNode copy = new StyleNode(source.config);
			result = copy;
			StyleNode original = (StyleNode)source;
			// The parent, the children list and the entries are shared by reference with the
			// source, not duplicated, so later list edits show in both nodes.
			copy.parent = original.parent;
			copy.children = original.children;
		}
		else
			result = source.config.createNode(null, (StyleKey)source.get(StyleKey.KIND));
		result.copyFrom(source);
		result.enabled = source.enabled;
		result.dirty = source.dirty;
		result.entries = source.entries;
		return result;
	}
	
	@Override
	public	void		applyProperties()
	{
		applied = true;
		if(parent != null)
			put(StyleKey.PARENT, parent.getReference());
		if(children != null)
		{
			StyleList childReferences = new StyleList();
			for(int i=0 ; i < children.size() ; i++)
			{
				// Every child must be a StyleNode or this cast throws.
				StyleNode	child = (StyleNode)children.get(i);
				childReferences.add(child.getReference());
			}
			put(StyleKey.CHILDREN, childReferences);
		}
		// With no entries, SHARED_RESOURCES is not written, though PARENT and CHILDREN already
		// were.
		if(entries == null)
			return;
		StyleMap sharedResources = new StyleMap();
		// Entries are merged in HashSet iteration order, which is not fixed.
		for(StyleEntry entry : (HashSet<StyleEntry>)entries)
			copyKeys(sharedResources, (StyleMap)entry.getStyles());
		put(StyleKey.SHARED_RESOURCES, sharedResources);
	}

	public	ArrayList	getChildren()
	{
		return children;
	}

	public	StyleNode	getParent()
	{
		return parent;
	}
}
