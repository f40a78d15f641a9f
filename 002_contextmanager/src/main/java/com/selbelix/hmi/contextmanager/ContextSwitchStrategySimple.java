/*
 * Keeps the current and previous context, app and per-row app selection for one browser, choosing
 * new values from a lazily built list of switchable contexts. On first use, loadSwitchableContexts
 * fills two static lists in the same order. picContexts holds each context of DomainManager's
 * domain that has apps. arraySwitchableContexts holds a matching PictureContext whose single row
 * is an empty string followed by that context's apps, which is why rows are read from index 1.
 * initPicture and setCurrentContext copy the current values into the last ones before choosing,
 * and ContextManager compares the two afterwards to decide on refreshes and events. The static
 * lists are shared by every instance and are never rebuilt once loaded.
 */
package com.selbelix.hmi.contextmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pictureeditor.Browser;
import pictureeditor.browser.control.GetData;

public class ContextSwitchStrategySimple implements ContextSwitchStrategy {
	private Context picDefaultContext;

	// 图形中默认的应用组件
	private App picDefaultBOB;

	// 图形中默认应用组件集合（相对于主应用组件);
	private ArrayList<App> picDefaultBOBArray;

	// 以前的上下文对象
	private Context lastContext;

	// 以前的应用组件对象
	private App lastApp;

	// 以前上下文中的应用组件对象集合（相对于主应用组件);
	private ArrayList<App> lastBobArray;

	// 当前的上下文对象
	private Context currentContext;

	// 当前的应用组件对象
	private App currentApp;

	// 当前应用上下文中的应用组件对象集合（相对于主应用组件);
	private ArrayList<App> currentBobArray;

	// 可切换的上下文集合，与arraySwitchableContexts中的对象按下标一一对应
	private static ArrayList picContexts;

	/**
	 * 应用组件体系 用于 切换应用组件的体系
	 */
	private static ArrayList arraySwitchableContexts;

	/**
	 * Used to reach the draw panel and the ContextManager. Loading the switchable contexts calls
	 * browser.getContextManager(), so the browser must already return its ContextManager at first
	 * load.
	 */
	private Browser browser;
	
	public ContextSwitchStrategySimple(Browser browser)
	{
		this.browser = browser;
	}
	
	@Override
	public App getCurrentApp() {
		return currentApp;
	}

	@Override
	public ArrayList getCurrentBobArray() {
		return currentBobArray;
	}

	@Override
	public Context getCurrentContext() {
		return currentContext;
	}

	@Override
	public Vector getCurrentSwitchBobs() {
		// Linear search by equals. Returns the rows of the matching PictureContext, or null when
		// the current context is null or not switchable.
		for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
			PictureContext pc = (PictureContext) getArraySwitchableContexts()
					.get(i);
			if (pc.getContext().equals(currentContext)) {
				return pc.getBobVector();
			}
		}
		return null;
	}

	@Override
	public App getLastApp() {
		return lastApp;
	}

	@Override
	public  ArrayList getLastBobArray() {
		return lastBobArray;
	}

	@Override
	public Context getLastContext() {
		return lastContext;
	}

	@Override
	public App getPicDefaultApp() {
		return picDefaultBOB;
	}

	@Override
	public ArrayList getPicDefaultBOBArray() {
		return picDefaultBOBArray;
	}

	@Override
	public Context getPicDefaultContext() {
		return picDefaultContext;
	}

    
    
    @Override
    public ArrayList getPictureContexts() {
        // Triggers the shared load on first use; the result is the static list itself, not a copy.
        if (ContextSwitchStrategySimple.picContexts == null) {
            loadSwitchableContexts();
        }
        return ContextSwitchStrategySimple.picContexts;
    }

    @Override
    public boolean initPicture() {
        return initPicture(null, null);
    }

    @Override
    public boolean initPicture(String contextName, String appID) {
        // The snapshot is taken on every call, even when both arguments are blank and nothing else
        // changes, leaving last and current equal.
        this.lastContext = this.currentContext;
        this.lastApp = this.currentApp;
        this.lastBobArray = this.currentBobArray;
        if ((contextName != null && contextName.trim().length() > 0)
                || (appID != null && appID.trim().length() > 0)) { // 上下文名和应用名均为空时不做处理
            Context targetContext = null;
            App targetApp = null;

            if ((contextName != null) && (contextName.trim().length() > 0)) {
                // The context name is looked up in the draw panel's domain first, then in
                // DomainManager's domain as a fallback.
                if (this.browser.getDrawPanel() != null) {
                    targetContext = Context.getContext(browser
                            .getDrawPanel().getDomainName(), contextName);
                }
                if (targetContext == null) {
                    targetContext = Context.getContext(DomainManager
                            .getDomainName(), contextName);
                }
            }

            // The app name is matched only inside the target context, or else inside the current
            // one; the first app with an equal name wins.
            if ((appID != null) && (appID.trim().length() > 0)) {
                List<App> apps = null;
                if (targetContext != null) {
                    apps = this.browser.getContextManager()
                            .getBobsOfContext(targetContext);
                } else if (this.currentContext != null) {
                    apps = this.browser.getContextManager()
                            .getBobsOfContext(this.currentContext);
                }

                if (apps != null) {
                    for (int i = 0; i < apps.size(); i++) {
                        App app = (App) apps.get(i);
                        if ((app.getAppName().equals(appID))) {
                            targetApp = app;
                            break;
                        }
                    }
                }

            }

            // Neither was found, so every switchable context is searched for the app name and the
            // first match is taken, with targetContext left null. For example, with an unknown
            // contextName "X" and appID "A" present only in the third context, targetApp comes
            // from that context and the helper then switches to it. A null appID matches nothing.
            if (targetContext == null && targetApp == null) { // 单参数组件查找方式
                ArrayList contexts = this.browser.getContextManager()
                        .getPictureContexts();
                for (int i = 0; i < contexts.size(); i++) {
                    boolean isFindApp = false;
                    Context context = (Context) contexts.get(i);
                    List<App> apps = context.getApps(DomainManager
                            .getDomainName());
                    for (int j = 0; j < apps.size(); j++) {
                        App app = (App) apps.get(j);
                        if ((app.getAppName().equals(appID))) {
                            targetApp = app;
                            isFindApp = true;
                            break;
                        }
                    }
                    if (isFindApp)
                        break;

                }
            }

            // An unknown context name with a blank app name arrives here with both targets null,
            // which returns true and leaves the current state unchanged.
            boolean bSuc = initPictureCurrentContextWithTarget(targetContext,
                    targetApp);

            if (!bSuc)
                return false;
        }

        return true;
    }

    @Override
    public void setCurrentApp(App newApp) {
        // lastApp is updated even if newApp is not in the current context; in that case currentApp
        // stays as it was.
        this.lastApp = this.currentApp;
        for (int idx = 0; idx < getArraySwitchableContexts().size(); idx++) {
            PictureContext pc = (PictureContext) getArraySwitchableContexts()
                    .get(idx);
            // Only the current context's rows are searched; the loop ends after that context
            // whether or not newApp was found.
            if (pc.getContext().equals(this.currentContext)) {
                Vector bobVector = pc.getBobVector();
                if (bobVector.size() > 0) {
                    for (int i = 0; i < bobVector.size(); i++) {
                        Vector vRow = (Vector) bobVector.get(i);
                        // contains uses equals, so newApp must match an app object in the row, not
                        // just its name.
                        if (vRow.contains(newApp)) {
                            this.currentApp = newApp;
                            // The slot is replaced and fetching restarted only when row i's
                            // selected app actually changes. For example, with currentBobArray
                            // [A1] and newApp A2 in row 0, slot 0 becomes A2 and the fetcher
                            // restarts.
                            if (!this.currentBobArray.get(i).equals(newApp)) {
                                this.currentBobArray.set(i, newApp);
                                // Without a draw panel the selection still changes; only the
                                // fetcher restart is skipped.
                                if (browser.getDrawPanel() == null)
                                    return;
                                GetData gd = browser.getDrawPanel().getManager()
                                        .get_GetData();
                                if (gd != null) {
                                    browser.getDrawPanel().getManager()
                                            .get_GetData().stopGetData();
                                }
                                browser.getDrawPanel().getManager()
                                        .startGetData();
                            }
                            return;
                        }

                    }
                }
                break;
            }
        }
    
    }

    @Override
    public void setCurrentContext(Context context) {
        this.lastContext = this.currentContext;
        this.lastApp = this.currentApp;
        this.lastBobArray = this.currentBobArray;
    
        // First switch: each row's first app (index 1, after the placeholder) is selected and row
        // 0's becomes current. A context that is not switchable leaves currentContext null.
        if (this.currentContext == null) {
            for (int idx = 0; idx < getArraySwitchableContexts().size(); idx++) {
                PictureContext pc = (PictureContext) getArraySwitchableContexts()
                        .get(idx);
    
                if (pc.getContext().equals(context)) {
                    this.currentContext = context;
                    Vector bobVector = pc.getBobVector();
                    if (bobVector.size() > 0) {
                        this.currentBobArray = new ArrayList();
                        for (int i = 0; i < bobVector.size(); i++) {
                            Vector<App> vRow = (Vector) bobVector.get(i);
                            if (i == 0)
                                this.currentApp = vRow.get(1);
                            this.currentBobArray.add(vRow.get(1));
                        }
                    }
                    break;
                }
            }
        } else {
            boolean bBobSeted = false;
            for (int idx = 0; idx < getArraySwitchableContexts().size(); idx++) {
                PictureContext pc = (PictureContext) getArraySwitchableContexts()
                        .get(idx);
                if (pc.getContext().equals(context)) {
                    this.currentContext = context;
                    Vector bobVector = pc.getBobVector();
                    if (bobVector.size() > 0) {
                        this.currentBobArray = new ArrayList();
                        for (int i = 0; i < bobVector.size(); i++) {
                            Vector<App> vRow = (Vector) bobVector.get(i);
    
                            // lastApp is the app that was current before the call, so this
                            // requires a non-null current app once a context is set. A row holding
                            // an app with the same name, not necessarily the same object, supplies
                            // the new current app and ends the row scan, so later rows add no
                            // entry. For example, switching to a row ["", A2, B2] while the
                            // current app is named B selects B2.
                            if (App.indexOfAppName(vRow,
                                    this.lastApp.getAppName()) >= 0) {
                                App tBob = (App) vRow
                                        .get(App.indexOfAppName(vRow,
                                                        this.lastApp
                                                                .getAppName()));
                                this.currentBobArray.add(tBob);
                                this.currentApp = tBob;
                                bBobSeted = true;
                                break;
                            }
    
                            if (App.indexOfAppName(vRow,
                                    this.currentApp.getAppName()) >= 0) {
                                this.currentBobArray
                                        .add(vRow
                                                .get(App.indexOfAppName(
                                                                vRow,
                                                            this.currentApp
                                                                    .getAppName())));
                            } else {
                                // A row without the previous app's name contributes its first app.
                                this.currentBobArray.add(vRow.get(1));
                            }
                        }
                    }
    
                    if (!bBobSeted && this.currentBobArray.size() > 0) {
    
                        int index = App
                                .indexOfAppName(this.currentBobArray, this.lastApp
                                        .getAppName());
                        if (index >= 0) {
                            Vector vRow = (Vector) pc.getBobVector().get(
                                    index);
                            this.currentApp =  this.currentBobArray.get(index);
                        } else {
                            Vector vRow = (Vector) bobVector.get(0);
                            this.currentApp = this.currentBobArray.get(0);
                        }
                    }
                    break;
                }
            }
            // Whenever no row matched by name, the first entry of currentBobArray ends up current.
            // If the context was not switchable, currentContext and currentBobArray are still the
            // previous ones, and this picks that list's first entry.
            if (!bBobSeted && this.currentBobArray.size() > 0) {
                this.currentApp = (App) this.currentBobArray.get(0);
            }
        }
    }

    /**
     * 按目标上下文和目标应用组件设置当前上下文及应用组件，未找到时返回false
     */
    private boolean initPictureCurrentContextWithTarget(Context targetContext,
            App app) {
        boolean rtnBool = true;
        if (targetContext != null) // 如果上下文存在，则查找此上下文，如果此上下文中也存在此组件，定位此上下文和此组件
        {
            // The index from picContexts addresses arraySwitchableContexts, which relies on both
            // lists being filled in the same order. A context missing from them returns false and
            // leaves all current values as they were.
            int i = this.getPictureContexts().indexOf(targetContext);
            if (i >= 0) {
                PictureContext pc = (PictureContext) getArraySwitchableContexts()
                        .get(i);
                this.currentContext = pc.getContext();
                Vector vBobs = pc.getBobVector();
                // Rebuilt with one entry per row. The flags let only one row take a matching app;
                // the other rows fall back to their first app.
                this.currentBobArray = new ArrayList();
    
                boolean bFoundTargetBob = false;
                boolean bFoundCurrentBob = false;
                boolean bFoundLikelyBob = false;
    
                for (int j = 0; j < vBobs.size(); j++) {
                    Vector<App> vRow = (Vector) vBobs.get(j);
                    // Priority per row: the target app by equals, then the current app by equals,
                    // then an app with the current app's name, then the row's first app. A target
                    // found in a later row still wins after an earlier row matched the current
                    // app.
                    if ((app != null) && (!bFoundTargetBob)
                            && (vRow.contains(app))) {
                        bFoundTargetBob = true;
                        this.currentApp = app;
                        this.currentBobArray.add(app);
                    } else if ((!bFoundTargetBob) && (!bFoundCurrentBob)
                            && (vRow.contains(this.currentApp))) {
                        // Matching the current app by equals keeps currentApp unchanged.
                        bFoundCurrentBob = true;
                        this.currentBobArray.add(this.currentApp);
                    } else if ((!bFoundTargetBob) && (!bFoundCurrentBob)
                            && (!bFoundLikelyBob) && (this.currentApp != null)
                            && (App.indexOfAppName(vRow,
                                    this.currentApp.getAppName()) >= 0)) {
                        bFoundLikelyBob = true;
                        this.currentApp = (App) vRow
                                .get(App.indexOfAppName(vRow,
                                                this.currentApp.getAppName()));
                        this.currentBobArray.add(this.currentApp);
                    } else {
                        this.currentBobArray.add(vRow.get(1));
                    }
                }
                // When nothing matched, the first app of row 0 becomes current. For example, rows
                // [["", A, B]] with no target and current app C select A.
                if ((!bFoundTargetBob) && (!bFoundCurrentBob)
                        && (!bFoundLikelyBob)) {
                    Vector vRow = (Vector) vBobs.get(0);
                    this.currentApp = (App) vRow.get(1);
                }
            } else {
                rtnBool = false;
            }
        } else// 如果只有组件因素，则查找当前上下文时先查找组件
        {
            // When app is null as well, nothing changes and the method returns true.
            if (app != null) {
                boolean bFoundBob = false;
    
                if (currentContext != null) {
                    for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
                        PictureContext pc = (PictureContext) getArraySwitchableContexts()
                                .get(i);
                        if (pc.getContext().equals(currentContext)) {// 查找当前上下文
                            Vector vBobs = pc.getBobVector();
    
                            for (int j = 0; j < vBobs.size(); j++) {
                                Vector vRow = (Vector) vBobs.get(j);
                                if (vRow.contains(app)) { // 找到包含组件的组件行数据
                                    // Found in the current context: currentBobArray is replaced by
                                    // a list holding only this app, and currentContext stays.
                                    this.currentBobArray = new ArrayList();
                                    bFoundBob = true;
                                    this.currentApp = app;
                                    this.currentBobArray.add(app);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
    
                // 从所有可切换的上下文中查找
                if (!bFoundBob) {
                    for (int i = 0; i < getArraySwitchableContexts().size(); i++) {
                        PictureContext pc = (PictureContext) getArraySwitchableContexts()
                                .get(i);
                        // Otherwise the first switchable context containing the app becomes
                        // current. In its rows the app is selected where present, the previous
                        // current app is kept where present, and every other row takes its first
                        // app.
                        if (pc.contains(app)) // 找到包含组件的上下文，获取最接近当前上下文的组件集合
                        {
                            bFoundBob = true;
                            this.currentContext = pc.getContext();
                            Vector vBobs = pc.getBobVector();
                            this.currentBobArray = new ArrayList();
                            for (int j = 0; j < vBobs.size(); j++) {
                                Vector<App> vRow = (Vector) vBobs.get(j);
                                if (vRow.contains(app)) { // 找到包含组件的组件行数据
                                    this.currentApp = app;
                                    this.currentBobArray.add(app);
                                } else if (vRow.contains(this.currentApp)) {
                                    this.currentBobArray.add(this.currentApp);
                                } else {
                                    this.currentBobArray.add(vRow.get(1));
                                }
                            }
                            break;
                        }
                    }
                }
    
                // Returns false only when no switchable context contains the app; nothing was
                // changed in that case.
                if (!bFoundBob)
                    rtnBool = false;
                else
                    rtnBool = true;
            }
        }
    
        return rtnBool;
    }

    /**
     * 获取可切换的上下文集合，尚未加载时先加载
     * @return
     */
    private ArrayList getArraySwitchableContexts() {
        if (ContextSwitchStrategySimple.arraySwitchableContexts == null) {
            loadSwitchableContexts();
        }
        return ContextSwitchStrategySimple.arraySwitchableContexts;
    }

    /**
     * 从上下文配置中加载包含应用组件的上下文，并生成对应的应用组件列表
     */
    private void loadSwitchableContexts() {
        // Both lists are replaced together and filled in the same order, so equal indexes refer to
        // the same context.
        ContextSwitchStrategySimple.picContexts = new ArrayList();
        ContextSwitchStrategySimple.arraySwitchableContexts = new ArrayList();

        ArrayList arrayContexts = new ArrayList();
        // Contexts come from DomainManager's domain at the time of the first load; a later domain
        // change does not reload them.
        arrayContexts.addAll(Context.getAllContexts(DomainManager.getDomainName()));

        for (int i = 0; i < arrayContexts.size(); i++) {
            Context context = (Context) arrayContexts.get(i);
            List vBobsOfCurrentContext = this.browser.getContextManager()
                    .getBobsOfContext(context);
            // Contexts with a null or empty app list are left out, so positions differ from
            // getAllContexts. For example, C1 with A and B, C2 with none and C3 with D give
            // picContexts [C1, C3] and the rows ["", A, B] and ["", D].
            if ((vBobsOfCurrentContext != null)
                    && (vBobsOfCurrentContext.size() != 0)) {
                Vector vBobs = new Vector();
                Vector vRow = new Vector();
                // Placeholder at index 0; readers take the first real app with get(1).
                vRow.add("");
                vRow.addAll(vBobsOfCurrentContext);
                vBobs.add(vRow);
                ContextSwitchStrategySimple.arraySwitchableContexts
                        .add(new PictureContext(context, vBobs, 0));
                ContextSwitchStrategySimple.picContexts.add(context);
            }
        }
    }

}
