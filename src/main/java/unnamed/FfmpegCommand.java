/*
 * Collects FFmpeg arguments in order; toArray returns them as an array, and toString prefixes
 * ffmpeg and joins everything with single spaces.
 */
package unnamed;

import java.util.ArrayList;

public class FfmpegCommand {
    private ArrayList<String> arguments;

    public FfmpegCommand() {
        arguments = new ArrayList<>();
    }

    public FfmpegCommand addArgument(String argument) {
        arguments.add(argument);
        return this;
    }

    public String[] toArray() {
        return arguments.toArray(new String[arguments.size()]);
    }

    @Override
    public String toString() {
        StringBuilder commandString = new StringBuilder("ffmpeg");

        for (String argument : arguments) {
            // Example: -i then in.mp4 gives ffmpeg -i in.mp4; no quoting is added.
            commandString.append(" ").append(argument);
        }

        return commandString.toString();
    }
}
