/*
 * Holds one picture context: a Context, a vector of row vectors of picture objects, and counts
 * fixed when it is built. The constructor records the row count and counts the rows that hold more
 * than two entries. compareTo uses these counts, plus the caller-supplied same-group count, to
 * rank contexts so that larger ones come first.
 */
package com.selbelix.hmi.contextmanager;

import java.util.Vector;

/**
 * @Description 自动生成的一个画面的上下文。包括：一个画面中所有的画面对象、组成一个或多个上下文的画面对象容器、画面上下文的总数、可以切换值的画面对象数量、同一个容器的画面对象的数量
 * @ClassName PictureContext
 */
public class PictureContext implements Comparable {
    private Context context;
    private int cntDbs;
    private int cntSameBOB;
    /**
     * 自动生成一个画面上下文的构造器
     */
    public PictureContext(Context cBase, Vector bobs, int sameBOBs) {
        context = cBase;
        bobVector = bobs;
        cntSameBOB = sameBOBs;
        // The row count is taken once here, so later changes to the passed vector do not update
        // it.
        cntDbs = bobs.size();

        // 查找可以进行上下文切换的画面对象数量
        cntDbCanSwitch = 0;
        for (int i = 0; i < bobs.size(); i++) {
            Vector vRow = (Vector) bobs.get(i);
            // A row counts as switchable only when it holds more than two entries; for example,
            // rows of sizes 1, 3, 2 and 4 give 2.
            if (vRow.size() > 2) {
                cntDbCanSwitch++;
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public int countDbCanSwitch() {
        return cntDbCanSwitch;
    }

    public Vector getBobVector() {
        return bobVector;
    }

    /**
     * 获取一个上下文中所有的，在同一个组显示位置的，要切换数值的对象的数量
     */
    public int getSameBobs() {
        return cntSameBOB;
    }

    /**
     * 检查当前的画面上下文是否包含某个画面对象
     */
    public boolean contains(App app) {
        // Checks each row in turn and returns true at the first row whose contains matches app by
        // equals.
        for (int i = 0; i < bobVector.size(); i++) {
            Vector vRow = (Vector) bobVector.get(i);
            if (vRow.contains(app)) {
                return true;
            }
        }
        return false;
    }

    /*
     (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object o) {
        PictureContext picContextB = (PictureContext) o;

        // The order is descending, so more rows sorts first: 5 rows against 3 gives -1. Ties fall
        // through to the same-group count and then the switchable count.
        if (this.cntDbs != picContextB.cntDbs) {
            return this.cntDbs > picContextB.cntDbs ? -1 : 1;
        }

        // 如果画面对象数目相同时
        if (this.cntSameBOB != picContextB.cntSameBOB) {
            return this.cntSameBOB > picContextB.cntSameBOB ? -1 : 1;
        }

        if (this.cntDbCanSwitch != picContextB.cntDbCanSwitch) {
            return this.cntDbCanSwitch > picContextB.cntDbCanSwitch ? -1 : 1;
        }
        return 0;
    }


    private Vector bobVector;


    private int cntDbCanSwitch;


}
