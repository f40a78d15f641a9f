// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor.browser.event;

import java.util.EventObject;

import pictureeditor.Browser;

public class BrowserEvent extends EventObject
{
	private int id;

	public BrowserEvent(Browser src, int id)
	{
		super(src);
		this.id = id;
	}

	public String toString()
	{
		return "BrowserEvent " + id;
	}
}
