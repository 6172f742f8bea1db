/*
 * Runs shell commands in one child shell, su for root or sh otherwise, and returns its exit code
 * and, optionally, its output. The single-command helpers and isRoot all wrap execCommands. It
 * writes every command to the shell's stdin, sends exit, reads stdout and stderr to their end and
 * then waits for the process.
 */
package core.android.business.feature.a;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

// 用 su（Root）或 sh 执行命令
public class RootShell {

    public static CommandResult execWithOutput(String command, boolean isRoot) {
        return execCommands(new String[] { command }, isRoot, true);
    }

    public static CommandResult execCommand(String command, boolean isRoot, boolean observe) {
        return execCommands(new String[] { command }, isRoot, observe);
    }

    /**
     * The result stays -1 when the array is null or empty, or when an exception is thrown before
     * waitFor returns; both output strings stay null unless observe is true.
     */
    public static CommandResult execCommands(String[] commands, boolean isRoot, boolean observe) {
        int result = -1;

        DataOutputStream os = null;
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }

                // A newline after each command makes the shell run it as its own line; null
                // entries are skipped and do not end the batch.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }

            // Without exit the shell keeps reading stdin, so waitFor would not return.
            os.writeBytes("exit\n");
            os.flush();

            // Both outputs are read to their end before waitFor, stderr on its own thread: a
            // shell whose output fills a pipe that nobody reads never exits.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(
                    new InputStreamReader(process.getErrorStream()));
            final BufferedReader errorLines = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread() {
                @Override
                public void run() {
                    readLines(errorLines, errorText);
                }
            };
            errorReader.start();
            readLines(successResult, successMsg);
            errorReader.join();

            result = process.waitFor();

            if (!observe) {
                successMsg = null;
                errorMsg = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This runs in finally, so the child is ended even when an exception stopped the batch
            // partway.
            if (process != null) {
                process.destroy();
            }
        }

        return new CommandResult(result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }

    // Lines are appended with no separator, so output "a\nb" becomes "ab".
    private static void readLines(BufferedReader reader, StringBuilder out) {
        try {
            String s;
            while ((s = reader.readLine()) != null) {
                out.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when su starts and echo exits with code 0; the output is not kept because only the
     * exit code matters.
     */
    public static boolean isRoot() {
        return execCommand("echo root", true, false).result == 0;
    }

}
