#!/usr/bin/env bash
# Stand-in for the Bukkit server (with Vault): builds the plug-in and the stand-in, then runs the
# plug-in on the stand-in's console, reading console lines from standard input (see standin.md).
# Usage: bash stubs/start.sh [--no-vault]
set -euo pipefail
cd "$(dirname "$0")/.."

# The build prints nothing but on failure; then its output is shown.
if ! build_log=$(mvn -q -B -DskipTests package 2>&1); then
    printf '%s\n' "$build_log" >&2
    exit 1
fi
mkdir -p run/plugins
cp plugin/target/CrateReloaded.jar run/plugins/

# The plug-in's statistics post to a public address by default: point them at a local address
# where nothing listens, so no run sends traffic off this machine.
if [ ! -f run/plugins/PluginMetrics/config.yml ]; then
    mkdir -p run/plugins/PluginMetrics
    printf 'opt-out: false\nurl: http://127.0.0.1:9/\n' > run/plugins/PluginMetrics/config.yml
fi

# Likewise the update service: the plug-in's config.yml, on its first start here, points it at
# http://127.0.0.1:8765, where the README's static file server can answer.
if [ ! -f run/plugins/CrateReloaded/config.yml ]; then
    mkdir -p run/plugins/CrateReloaded
    (cd run/plugins/CrateReloaded && jar xf ../CrateReloaded.jar config.yml)
    sed -i 's|^updateService: .*|updateService: "http://127.0.0.1:8765"|' run/plugins/CrateReloaded/config.yml
fi

exec java -cp "stubs/target/stubs-1.0.0.jar:stubs/target/lib/*" standin.Console "$@" run
