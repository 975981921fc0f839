// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the stand-in server at 20 ticks a second, carrying out console lines from standard input
 * between ticks. Arguments: [--no-vault] [runDir] (default run).
 */
public final class Console {
    private static final String END_OF_INPUT = new String("end of input");

    private Console() {
    }

    public static void main(String[] args) throws InterruptedException {
        boolean withVault = true;
        String runDir = "run";
        for (String arg : args) {
            if (arg.equals("--no-vault")) {
                withVault = false;
            } else {
                runDir = arg;
            }
        }
        StandInServer server = new StandInServer(new File(runDir), withVault);
        server.loadPlugins();
        server.enablePlugins();

        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (IOException e) {
                    System.err.println("Cannot read the console: " + e);
                } finally {
                    lines.add(END_OF_INPUT);
                }
            }
        }, "console reader");
        reader.setDaemon(true);
        reader.start();

        long waitTicks = 0;
        long nextTick = System.nanoTime();
        while (true) {
            while (waitTicks == 0 && !lines.isEmpty()) {
                String line = lines.poll();
                if (line == END_OF_INPUT) {
                    server.stop();
                    System.exit(0);
                }
                System.out.println("> " + line.trim());
                String[] words = line.trim().split("\\s+");
                if (words[0].equalsIgnoreCase("stop")) {
                    server.stop();
                    System.exit(0);
                }
                // "wait N" holds back the following console lines while N ticks run (wait 3: three
                // ticks pass, each lowering the count to 0, before the next line is read); the
                // Bukkit server has no such console command.
                if (words[0].equalsIgnoreCase("wait") && words.length == 2 && words[1].matches("[0-9]+")) {
                    waitTicks = Long.parseLong(words[1]);
                } else {
                    server.line(line);
                }
            }
            server.tick(1);
            if (waitTicks > 0) {
                waitTicks--;
            }
            nextTick += 50000000L;
            long sleep = nextTick - System.nanoTime();
            if (sleep > 0) {
                Thread.sleep(sleep / 1000000L, (int) (sleep % 1000000L));
            } else if (sleep < -1000000000L) {
                nextTick = System.nanoTime();
            }
        }
    }
}
