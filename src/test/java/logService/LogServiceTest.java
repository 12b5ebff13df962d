/*
 * Checks what open, append and close messages leave in log files, and that the service's stream
 * map is empty after a close. Expected text is rebuilt by line in the JVM's default time zone.
 */
package logService;

import identity.Address;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;

import serverCore.BasicServerObject;
import serverCore.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sends the log messages through a real Server to a real LogService; surefire runs it in target/.
 */
public class LogServiceTest {
    /**
     * Record equality by file name lets a separately built id with the same name count as the same
     * log, which the reopen test relies on.
     */
    private record TestLogId(@NotNull String fileName) implements LogId {
        @Override
        public String getFileName() {
            return fileName;
        }
    }

    /**
     * JUnit 4 builds a new instance per test, so each test gets its own Server, address and
     * service.
     */
    private final Server server = new Server();
    private final Address address = new Address();
    private final LogService logService = new LogService(address);

    @Before
    public void addLogService() {
        server.addObject(logService);
        // The result is ignored, so a log directory left by an earlier run is fine.
        new File("log").mkdirs();
    }

    /**
     * Builds the expected line: the time of day, a tab, the message and a newline; 45_296_000 ms
     * gives 12:34:56 in UTC.
     */
    private static String line(long timestamp, String message) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(timestamp)) + "\t" + message + "\n";
    }

    private static String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(new File("log/" + fileName).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesOneTimedUtf8LinePerAppend() throws IOException {
        // A directory that is not there yet, so the open has to make it.
        Files.deleteIfExists(new File("log/days/written.log").toPath());
        // The file goes first, since deleting a non-empty directory throws
        // DirectoryNotEmptyException.
        Files.deleteIfExists(new File("log/days").toPath());
        final LogId logId = new TestLogId("days/written.log");
        server.sendMsg(new MsgOpenLog(address, logId));
        server.sendMsg(new MsgAppendToLog(address, 0L, logId, "started"));
        // These characters take two and three bytes in UTF-8, so the read checks the encoding.
        server.sendMsg(new MsgAppendToLog(address, 45_296_000L, logId, "caf\u00e9 \u2713"));
        server.sendMsg(new MsgCloseLog(address, logId));
        assertEquals(line(0L, "started") + line(45_296_000L, "caf\u00e9 \u2713"), read("days/written.log"));
        // The close must also drop the stream from the service's map.
        assertTrue(logService.getLogStreams().isEmpty());
    }

    @Test
    public void openTruncatesAnExistingFileAndASecondOpenKeepsTheFirstStream() throws IOException {
        final LogId logId = new TestLogId("reopened.log");
        Files.writeString(new File("log/reopened.log").toPath(), "old\n");
        server.sendMsg(new MsgOpenLog(address, logId));
        server.sendMsg(new MsgAppendToLog(address, 0L, logId, "kept"));
        // An equal id; the single expected line means this open must not truncate the file or
        // replace the first stream.
        server.sendMsg(new MsgOpenLog(address, new TestLogId("reopened.log")));
        server.sendMsg(new MsgCloseLog(address, logId));
        assertEquals(line(0L, "kept"), read("reopened.log"));
    }

    @Test
    public void appendAndCloseWithoutAnOpenLogDoNothing() throws IOException {
        final LogId logId = new TestLogId("closed.log");
        // Appending to an id that was never opened must not create a file.
        server.sendMsg(new MsgAppendToLog(address, 0L, new TestLogId("never.log"), "lost"));
        server.sendMsg(new MsgOpenLog(address, logId));
        server.sendMsg(new MsgCloseLog(address, logId));
        // An append and a second close after the close must neither write nor fail.
        server.sendMsg(new MsgAppendToLog(address, 0L, logId, "lost"));
        server.sendMsg(new MsgCloseLog(address, logId));
        assertFalse(new File("log/never.log").exists());
        // The file exists but is empty, because the open created it.
        assertEquals("", read("closed.log"));
    }

    @Test
    public void messagesToAnotherObjectOrToNoObjectAreDropped() {
        final Address otherAddress = new Address();
        server.addObject(new BasicServerObject(otherAddress) {
            @Override
            public void onObjectRemoved(@NotNull Address removedObject, @NotNull Server server) {
            }
        });
        server.sendMsg(new MsgOpenLog(otherAddress, new TestLogId("other.log")));
        // A fresh Address equals no registered key, so Server logs an error and drops the message.
        server.sendMsg(new MsgOpenLog(new Address(), new TestLogId("nobody.log")));
        assertFalse(new File("log/other.log").exists());
        assertFalse(new File("log/nobody.log").exists());
    }

    @Test
    public void openDoesNothingWhenItsDirectoryCannotBeMade() throws IOException {
        // A plain file named plain blocks making the directory plain/sub.
        Files.writeString(new File("log/plain").toPath(), "");
        server.sendMsg(new MsgOpenLog(address, new TestLogId("plain/sub/x.log")));
        assertTrue(logService.getLogStreams().isEmpty());
    }
}
