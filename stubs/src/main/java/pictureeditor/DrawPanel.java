// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor;

import com.selbelix.hmi.contextmanager.DomainManager;

/**
 * 显示一幅画面的绘图面板
 */
public class DrawPanel
{
	private Manager manager;

	private FileProperty fileProperty;

	public DrawPanel(Browser browser, FileProperty fileProperty)
	{
		this.manager = new Manager(browser);
		this.fileProperty = fileProperty;
	}

	public Manager getManager()
	{
		return manager;
	}

	public FileProperty getFileProperty()
	{
		return fileProperty;
	}

	public String getDomainName()
	{
		return DomainManager.getDomainName();
	}
}
