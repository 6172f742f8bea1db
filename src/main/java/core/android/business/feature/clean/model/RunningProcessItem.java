/*
 * Plain data holder for one running process: its name, owning uid and pid, plus an app label, a
 * memory figure and a system flag. The three-argument constructor leaves those last three at null,
 * 0 and false.
 */
package core.android.business.feature.clean.model;

// 运行进程
public class RunningProcessItem {

    public String label;
    public String processName;
    public int uid;
    public int pid;
    public long memory;
    public boolean isSystem;

    public RunningProcessItem() {
    }

    public RunningProcessItem(String processName, int uid, int pid) {
        this.processName = processName;
        this.uid = uid;
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "AppProcessInfo [label=" + label + ", processName="
                + processName + ", uid=" + uid + ", pid=" + pid + ", memory="
                + memory + ", isSystem=" + isSystem + "]";
    }

}
