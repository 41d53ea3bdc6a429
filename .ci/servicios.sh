#!/usr/bin/env bash
# Starts (start) or stops (stop) what the programs and the tests need on this machine:
# Xvfb on :99 with a window manager (openbox) and a system tray (trayer), the two MariaDB servers and the mail server.
set -u
cd "$(dirname "$0")/.."
export DISPLAY=:99
case "${1:-}" in
start)
	if ! [ -e /tmp/.X11-unix/X99 ]; then
		Xvfb :99 -screen 0 1280x1024x24 -nolisten tcp >/tmp/jlojch-xvfb.log 2>&1 &
		echo $! >/tmp/jlojch-xvfb.pid
		sleep 2
	fi
	if ! pgrep -x trayer >/dev/null; then
		trayer --edge bottom --align right --widthtype request --height 24 >/tmp/jlojch-trayer.log 2>&1 &
		echo $! >/tmp/jlojch-trayer.pid
	fi
	# Un gestor de ventanas, para que la ventana principal se abra maximizada
	if ! pgrep -x openbox >/dev/null; then
		openbox >/tmp/jlojch-openbox.log 2>&1 &
		echo $! >/tmp/jlojch-openbox.pid
	fi
	bash .ci/mariadb.sh start
	bash .ci/greenmail.sh start
	;;
stop)
	bash .ci/greenmail.sh stop
	bash .ci/mariadb.sh stop
	for p in openbox trayer xvfb; do
		[ -f /tmp/jlojch-$p.pid ] && kill "$(cat /tmp/jlojch-$p.pid)" 2>/dev/null
		rm -f /tmp/jlojch-$p.pid
	done
	;;
*)
	echo "uso: bash .ci/servicios.sh start|stop" >&2
	exit 2
	;;
esac
exit 0
