// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor.browser.control;

import pictureeditor.Browser;

/**
 * 画面数据刷新，只记录启动和停止
 */
public class GetData
{
	private Browser browser;

	public GetData(Browser browser)
	{
		this.browser = browser;
	}

	public void stopGetData()
	{
		browser.print("stopGetData");
	}
}
