#!/usr/bin/env bash
# Starts (start) or stops (stop) what the programs and the tests need on this machine:
# Xvfb on :99 with a window manager (openbox) and a system tray (trayer), the two MariaDB servers and the mail server.
set -u
cd "$(dirname "$0")/.."
export DISPLAY=:99
# Sigue en marcha el proceso del fichero pid (un zombi no cuenta)
vivo() { [ -f /tmp/jlojch-$1.pid ] && ps -o stat= -p "$(cat /tmp/jlojch-$1.pid)" 2>/dev/null | grep -qv '^Z'; }
case "${1:-}" in
start)
	if ! pgrep -f '^Xvfb :99' >/dev/null; then
		# Lo que deja un Xvfb terminado a la fuerza impediría arrancar otro
		rm -f /tmp/.X99-lock /tmp/.X11-unix/X99
		Xvfb :99 -screen 0 1280x1024x24 -nolisten tcp >/tmp/jlojch-xvfb.log 2>&1 &
		echo $! >/tmp/jlojch-xvfb.pid
		for _ in $(seq 50); do [ -e /tmp/.X11-unix/X99 ] && break; sleep 0.2; done
		sleep 1
	fi
	if ! vivo trayer; then
		trayer --edge bottom --align right --widthtype request --height 24 >/tmp/jlojch-trayer.log 2>&1 &
		echo $! >/tmp/jlojch-trayer.pid
	fi
	# Un gestor de ventanas, para que la ventana principal se abra maximizada
	if ! vivo openbox; then
		openbox >/tmp/jlojch-openbox.log 2>&1 &
		echo $! >/tmp/jlojch-openbox.pid
		sleep 1
	fi
	bash .ci/mariadb.sh start
	bash .ci/greenmail.sh start
	;;
stop)
	bash .ci/greenmail.sh stop
	bash .ci/mariadb.sh stop
	for p in openbox trayer xvfb; do
		if vivo $p; then
			kill "$(cat /tmp/jlojch-$p.pid)"
			for _ in $(seq 25); do vivo $p || break; sleep 0.2; done
		fi
		rm -f /tmp/jlojch-$p.pid
	done
	;;
*)
	echo "uso: bash .ci/servicios.sh start|stop" >&2
	exit 2
	;;
esac
exit 0
