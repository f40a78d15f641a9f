// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor.browser.event;

import pictureeditor.Browser;

/**
 * 上下文切换事件，新上下文从浏览器的ContextManager取得
 */
public class ChangeContextEvent extends BrowserEvent
{
	public ChangeContextEvent(Browser src)
	{
		super(src, 0);
	}

	public String toString()
	{
		return "ChangeContextEvent";
	}
}
