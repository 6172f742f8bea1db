/*
 * Outcome of a RootShell run: the shell's exit code (-1 when it could not run) and, when output
 * was asked for, its standard output and error output.
 */
package core.android.business.feature.a;

public class CommandResult {

    public final int result;
    public final String successMsg;
    public final String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }

}
