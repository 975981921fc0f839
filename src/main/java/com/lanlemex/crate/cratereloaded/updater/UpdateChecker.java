/*
 * Checks a remote update service for this plug-in and keeps the outcome in a result field that the
 * constructor sets before it returns. The constructor builds the service address from config.yml
 * and the resource id. It then either downloads a jar into the server's update folder, or reads
 * one version line and compares it with the running version through isNewer and leadingNumber. Any
 * IOException from connecting, reading or copying becomes FAIL instead of escaping, and announce
 * decides whether the outcome is also written to the server log.
 */
package com.lanlemex.crate.cratereloaded.updater;

import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.util.message.MessageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Asks the update service, whose address is config.yml's updateService, about a resource: its
 * newest version as plain text at "<service>/<id>/version", its newest jar at
 * "<service>/<id>/download". The work is done in the constructor; getResult tells how it went.
 */
public class UpdateChecker {

    /**
     * Chooses the constructor's branch: only NO_VERSION_CHECK downloads, and NO_DOWNLOAD or any
     * other value takes the version-comparison branch.
     */
    public enum UpdateMode {
        NO_DOWNLOAD,
        NO_VERSION_CHECK
    }

    /**
     * SUCCESS is set only after a download, UPDATE_AVAILABLE and NO_UPDATE only after a version
     * comparison, and FAIL after an IOException in either branch.
     */
    public enum UpdateResult {
        UPDATE_AVAILABLE,
        NO_UPDATE,
        SUCCESS,
        FAIL
    }

    /**
     * Assigned on every path through the constructor, so once construction completes getResult
     * never returns null.
     */
    private UpdateResult result;

    /**
     * NO_DOWNLOAD compares the service's newest version with this plug-in's. NO_VERSION_CHECK
     * downloads the newest jar into the server's update folder, named as the given file.
     */
    public UpdateChecker(CrateReloaded plugin, int resourceId, File file, UpdateMode mode, boolean announce) {
        // A missing updateService setting gives an address that cannot be opened, which surfaces
        // as an IOException and so as FAIL.
        String address = plugin.getConfigFile().getConfig().getString("updateService") + "/" + resourceId;
        String current = plugin.getDescription().getVersion();
        String message;
        try {
            if (mode == UpdateMode.NO_VERSION_CHECK) {
                // The jar keeps the given file's name, and an earlier copy with that name in the
                // update folder is replaced by download.
                File target = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
                download(address + "/download", target);
                result = UpdateResult.SUCCESS;
                message = "Downloaded the newest version to " + target.getPath();
            } else {
                String latest = readVersion(address + "/version");
                // Only a strictly newer service version counts as an update, so an equal or older
                // one gives NO_UPDATE; for example, service 1.9 against a running 1.10 gives
                // NO_UPDATE.
                result = isNewer(latest, current) ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
                message = result == UpdateResult.UPDATE_AVAILABLE
                        ? "A newer version is available: " + latest + " (running " + current + ")."
                        : "Running the newest version (" + current + ").";
            }
        } catch (IOException ex) {
            result = UpdateResult.FAIL;
            // The announcement carries the exception's toString, which gives its class name and
            // message, while callers read the outcome through getResult.
            message = "The update service could not be reached: " + ex;
        }
        if (announce) {
            MessageUtil.info(message);
        }
    }

    public UpdateResult getResult() {
        return result;
    }

    /**
     * Both requests share these limits of 5 s to connect and 10 s between reads, so a silent
     * service ends in an IOException instead of holding up the constructor.
     */
    private static URLConnection connect(String address) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /**
     * Only the first line is used, with surrounding whitespace trimmed. A missing or blank first
     * line becomes an IOException, so the caller reports FAIL instead of comparing against an
     * empty version.
     */
    private static String readVersion(String address) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connect(address).getInputStream(), "UTF-8"));
        try {
            String line = reader.readLine();
            if (line == null || line.trim().isEmpty()) {
                throw new IOException("no version at " + address);
            }
            return line.trim();
        } finally {
            reader.close();
        }
    }

    private static void download(String address, File target) throws IOException {
        InputStream in = connect(address).getInputStream();
        try {
            // Creates the update folder when it is absent, and REPLACE_EXISTING lets a repeated
            // download overwrite an earlier jar.
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
    }

    /**
     * Compares dotted versions part by part by their leading digits, e.g. 1.10 is newer than 1.9.
     */
    private static boolean isNewer(String latest, String current) {
        // split takes a regular expression, so the dot is escaped; unescaped, every character
        // would act as a separator.
        String[] latestParts = latest.split("\\.");
        String[] currentParts = current.split("\\.");
        // Parts missing from the shorter version count as 0, so 2.0 equals 2 and 2.0.1 is newer
        // than 2. Trace of 1.10 against 1.9: part 0 gives 1 and 1, part 1 gives 10 and 9, so the
        // result is true.
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            int latestNumber = i < latestParts.length ? leadingNumber(latestParts[i]) : 0;
            int currentNumber = i < currentParts.length ? leadingNumber(currentParts[i]) : 0;
            if (latestNumber != currentNumber) {
                return latestNumber > currentNumber;
            }
        }
        // Equal in every part means no update.
        return false;
    }

    private static int leadingNumber(String part) {
        // Drops everything from the first non-digit onwards, so "3-SNAPSHOT" gives 3, while "beta"
        // leaves an empty string, which counts as 0.
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
