/*
 * Names the file a log writes to and keys its stream.
 */
package logService;

public interface LogId {
    public String getFileName();
}
