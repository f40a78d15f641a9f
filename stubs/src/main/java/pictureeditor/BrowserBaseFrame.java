// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor;

/**
 * 浏览器主窗口，标题显示当前上下文和应用组件
 */
public class BrowserBaseFrame
{
	private Browser browser;

	public BrowserBaseFrame(Browser browser)
	{
		this.browser = browser;
	}

	public void changeBrowserTitle()
	{
		browser.print("changeBrowserTitle " + browser.getContextManager().getCurrentContext() + " - "
				+ browser.getContextManager().getCurrentApp());
	}
}
