/*
 * Only code 200 counts as success; any other value, 0 included, is a failure.
 */
package network;

public class ResultCodes {
    public static boolean isSuccess(int code) {
        return code == 200;
    }
}
