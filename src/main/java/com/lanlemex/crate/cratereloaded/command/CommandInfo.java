/*
 * Holds per-command settings (name, argument length, player-only, permission check, async) that
 * are built through the nested Builder and never changed afterwards, since no setters exist. The
 * Builder starts from defaults and each setter returns the Builder so calls chain. build copies
 * every field into a new CommandInfo, so changes made to the Builder later do not reach instances
 * already built.
 */
package com.lanlemex.crate.cratereloaded.command;

public class CommandInfo {

    // Defaults: length = 1, playeronly = false, checkpermission = true, async = false
    private String commandName;
    /**
     * Starts at 1 from the Builder; no range check is made here, so a zero or negative value is
     * stored as given.
     */
    private int length;
    private boolean playerOnly;
    private boolean checkPermission;
    private boolean async;

    public CommandInfo( Builder builder ) {
        this.commandName = builder.commandName;
        this.length = builder.length;
        this.playerOnly = builder.playerOnly;
        this.checkPermission = builder.checkPermission;
        this.async = builder.async;
    }

    public static class Builder {

        // Defaults: length = 1, playeronly = false, checkpermission = true, async = false
        private String commandName;
        private int length;
        private boolean playerOnly;
        private boolean checkPermission;
        private boolean async;

        /**
         * Sets the defaults; the name is stored as given, with no null check.
         */
        public Builder( String commandName ) {
            this.commandName = commandName;
            this.length = 1;
            this.playerOnly = false;
            this.checkPermission = true;
            this.async = false;
        }

        public Builder setCommandName( String commandName ) {
            this.commandName = commandName;
            return this;
        }

        public Builder setLength( int length ) {
            this.length = length;
            return this;
        }

        public Builder setPlayerOnly( boolean playerOnly ) {
            this.playerOnly = playerOnly;
            return this;
        }

        public Builder setCheckPermission( boolean checkPermission ) {
            this.checkPermission = checkPermission;
            return this;
        }

        public Builder setAsync( boolean async ) {
            this.async = async;
            return this;
        }

        /**
         * Each call makes a fresh CommandInfo, so one Builder can produce several instances with
         * different settings between calls.
         */
        public CommandInfo build() {
            return new CommandInfo( this );
        }
    }

    public String getCommandName() {
        return commandName;
    }

    public int getLength() {
        return length;
    }

    public boolean isPlayerOnly() {
        return playerOnly;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public boolean isAsync() {
        return async;
    }
}
