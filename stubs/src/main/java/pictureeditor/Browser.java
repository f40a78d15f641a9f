// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor;

import java.util.ArrayList;
import java.util.List;

import com.selbelix.hmi.contextmanager.ContextManager;

import pictureeditor.browser.event.BrowserEvent;

/**
 * 画面浏览器：持有上下文管理器和一幅画面，打印并记录上下文管理器的回调
 */
public class Browser
{
	private ContextManager contextManager;

	private DrawPanel drawPanel;

	private BrowserBaseFrame browserBaseFrame;

	// 已打印的事件、工具栏和标题行
	private List<String> lines = new ArrayList<String>();

	public Browser(FileProperty fileProperty)
	{
		this.contextManager = new ContextManager(this);
		this.drawPanel = new DrawPanel(this, fileProperty);
		this.browserBaseFrame = new BrowserBaseFrame(this);
	}

	public ContextManager getContextManager()
	{
		return contextManager;
	}

	public DrawPanel getDrawPanel()
	{
		return drawPanel;
	}

	public BrowserBaseFrame getBrowserBaseFrame()
	{
		return browserBaseFrame;
	}

	public void fireBrowserEvent(BrowserEvent e)
	{
		print(e.toString());
	}

	public void updateToolBarAndMenuBar()
	{
		print("updateToolBarAndMenuBar");
	}

	public void updateSysInfoBar()
	{
		print("updateSysInfoBar");
	}

	public void refreshToolBarAndMenuBar(String contextName, String appName)
	{
		print("refreshToolBarAndMenuBar " + contextName + " " + appName);
	}

	public void print(String line)
	{
		System.out.println(line);
		lines.add(line);
	}

	public List<String> getLines()
	{
		return lines;
	}
}
