// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor;

import pictureeditor.browser.control.GetData;

/**
 * 画面数据管理，持有当前的数据刷新
 */
public class Manager
{
	private Browser browser;

	private GetData getData;

	public Manager(Browser browser)
	{
		this.browser = browser;
	}

	public GetData get_GetData()
	{
		return getData;
	}

	public void startGetData()
	{
		getData = new GetData(browser);
		browser.print("startGetData " + browser.getContextManager().getDataRefreshAppType());
	}
}
