/*
 * Abstract base whose constructor passes zero to its parent; subclasses supply getStyleSource.
 */
package app.style;

public abstract class NodeBase extends NodeBaseParent
{
	protected	NodeBase()
	{
		super(0);
	}

	public abstract StyleSource	getStyleSource();
}
