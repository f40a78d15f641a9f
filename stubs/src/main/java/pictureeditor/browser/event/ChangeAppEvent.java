// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor.browser.event;

import com.selbelix.hmi.contextmanager.App;

import pictureeditor.Browser;

/**
 * 应用组件切换事件，带切换前后的应用组件
 */
public class ChangeAppEvent extends BrowserEvent
{
	private App oldApp;

	private App newApp;

	public ChangeAppEvent(Browser src, App oldApp, App newApp)
	{
		super(src, 0);
		this.oldApp = oldApp;
		this.newApp = newApp;
	}

	public String toString()
	{
		return "ChangeAppEvent " + oldApp + " -> " + newApp;
	}
}
