#!/usr/bin/env bash
# Starts (start) or stops (stop) the program's two MariaDB servers on 127.0.0.1: the main one on
# port 3306 and the auxiliary one on 3307, each with a data folder of its own under $JLOJCH_DATOS
# (default /tmp/jlojch-mariadb). On first start each is initialised and gets 002_paneles/bd/jlojch.sql.
set -u
cd "$(dirname "$0")/.."
DATOS=${JLOJCH_DATOS:-/tmp/jlojch-mariadb}
USUARIO=$(id -un)

cliente() { # $1 = folder of the server, $2 = client program, the rest its arguments
	local dir=$1 programa=$2; shift 2
	"$programa" --no-defaults -uroot --socket="$dir/mysqld.sock" "$@"
}

arrancar() { # $1 = name, $2 = port
	local dir=$DATOS/$1
	if ! [ -d "$dir/datos/mysql" ]; then
		mkdir -p "$dir"
		mariadb-install-db --no-defaults --datadir="$dir/datos" --user="$USUARIO" \
			--auth-root-authentication-method=normal >"$dir/install.log" 2>&1 \
			|| { echo "mariadb-install-db falló ($1): $dir/install.log" >&2; return 1; }
	fi
	if ! cliente "$dir" mariadb-admin ping >/dev/null 2>&1; then
		mariadbd --no-defaults --datadir="$dir/datos" --user="$USUARIO" --bind-address=127.0.0.1 \
			--port="$2" --socket="$dir/mysqld.sock" --pid-file="$dir/mysqld.pid" \
			--log-error="$dir/error.log" >/dev/null 2>&1 &
		for _ in $(seq 60); do
			cliente "$dir" mariadb-admin ping >/dev/null 2>&1 && break
			sleep 0.5
		done
		cliente "$dir" mariadb-admin ping >/dev/null 2>&1 \
			|| { echo "MariaDB ($1, puerto $2) no arranca: $dir/error.log" >&2; return 1; }
	fi
	if [ -z "$(cliente "$dir" mariadb -N -e "SHOW DATABASES LIKE 'jlojch'")" ]; then
		cliente "$dir" mariadb <002_paneles/bd/jlojch.sql || return 1
	fi
}

parar() { # $1 = name
	local dir=$DATOS/$1
	cliente "$dir" mariadb-admin shutdown >/dev/null 2>&1
	return 0
}

case "${1:-}" in
start) arrancar principal 3306 && arrancar auxiliar 3307 ;;
stop) parar principal; parar auxiliar ;;
*) echo "uso: bash .ci/mariadb.sh start|stop" >&2; exit 2 ;;
esac
