-- JLojch server database (MariaDB): the tables and columns the program reads and writes,
-- and the version rows it needs to start. Load as the server's root:
--   mariadb -uroot < 002_paneles/bd/jlojch.sql
-- The game tables and correo are written with INSERT ... VALUES(?,...) without a column
-- list, so their column count and order are fixed by the code.
SET NAMES utf8mb4;
CREATE DATABASE jlojch CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER 'jlojch'@'127.0.0.1' IDENTIFIED BY 'jlojch';
CREATE USER 'jlojch'@'localhost' IDENTIFIED BY 'jlojch';
GRANT ALL PRIVILEGES ON jlojch.* TO 'jlojch'@'127.0.0.1', 'jlojch'@'localhost';
USE jlojch;

-- Pass: MD5 hex (MD5(?) on register, compared with the client's hash on login).
-- Baneado and Admin ('SI'/'NO') are never set by the client on register.
CREATE TABLE usuarios (
  User             VARCHAR(50)  NOT NULL PRIMARY KEY,
  Pass             VARCHAR(32)  NOT NULL,
  Baneado          TINYINT(1)   NOT NULL DEFAULT 0,
  MAC              VARCHAR(50)  NOT NULL DEFAULT '',
  Admin            VARCHAR(2)   NOT NULL DEFAULT 'NO',
  FechaRegistro    DATE         NOT NULL,
  email            VARCHAR(255) NOT NULL DEFAULT '',
  sistemaOperativo VARCHAR(255) NOT NULL DEFAULT ''
);

-- Messages sent from "Reportar error / sugerencias".
CREATE TABLE correo (
  Usuario          VARCHAR(50)  NOT NULL,
  Mensaje          MEDIUMTEXT   NOT NULL,
  Fecha            DATE         NOT NULL,
  Email            VARCHAR(255) NOT NULL,
  SistemaOperativo VARCHAR(255) NULL
);

-- Versions of the program (Tipo 'Aplicacion') and of the updater ('Actualizador');
-- the newest optional and the newest mandatory row of each are read.
CREATE TABLE jlojch (
  Version          DOUBLE       NOT NULL,
  Tipo             VARCHAR(20)  NOT NULL,
  Obligatoria      TINYINT(1)   NOT NULL DEFAULT 0,
  fecha            DATE         NOT NULL,
  autor            VARCHAR(100) NULL,
  Mejoras          TEXT         NULL,
  MejorasEn        TEXT         NULL,
  MejorasFr        TEXT         NULL,
  MejorasDe        TEXT         NULL,
  WebCambios       VARCHAR(500) NOT NULL DEFAULT ''
);

-- Listings. Region: region image ('euroce1.jpg', 'ntscns8.jpg', 'japoce8.jpg') or NULL;
-- NombreRegion: EUR/USA/JAP/SINREG; state column: image name, NULL = "NO VA";
-- Modo NULL = "Sin Modos"; Fecha: the day the game was added.
CREATE TABLE juegos (
  Nombre           VARCHAR(255) NOT NULL,
  Region           VARCHAR(50)  NULL,
  Soporte          VARCHAR(50)  NOT NULL,
  HDLoader         VARCHAR(50)  NULL,
  Modo             VARCHAR(50)  NULL,
  Parche           VARCHAR(500) NOT NULL DEFAULT '',
  Observaciones    VARCHAR(500) NOT NULL DEFAULT '',
  Caratula         VARCHAR(500) NOT NULL DEFAULT '',
  Nuevo            CHAR(1)      NOT NULL DEFAULT 'S',
  `AñadidoPor`     VARCHAR(50)  NULL,
  ModificadoPor    VARCHAR(50)  NULL,
  NombreRegion     VARCHAR(10)  NOT NULL,
  Fecha            DATE         NULL,
  PRIMARY KEY (Nombre, Soporte, NombreRegion)
);

CREATE TABLE juegosusbextreme (
  Nombre           VARCHAR(255) NOT NULL,
  Region           VARCHAR(50)  NULL,
  Soporte          VARCHAR(50)  NOT NULL,
  Estado           VARCHAR(50)  NULL,
  Observaciones    VARCHAR(500) NOT NULL DEFAULT '',
  Caratula         VARCHAR(500) NOT NULL DEFAULT '',
  Nuevo            CHAR(1)      NOT NULL DEFAULT 'S',
  `AñadidoPor`     VARCHAR(50)  NULL,
  ModificadoPor    VARCHAR(50)  NULL,
  NombreRegion     VARCHAR(10)  NOT NULL,
  Fecha            DATE         NULL,
  PRIMARY KEY (Nombre, Soporte, NombreRegion)
);

CREATE TABLE juegosesr (
  Nombre           VARCHAR(255) NOT NULL,
  Region           VARCHAR(50)  NULL,
  VersionESR       VARCHAR(50)  NOT NULL DEFAULT '',
  Estado           VARCHAR(50)  NULL,
  ProbadoPor       VARCHAR(50)  NULL,
  Observaciones    VARCHAR(500) NOT NULL DEFAULT '',
  Caratula         VARCHAR(500) NOT NULL DEFAULT '',
  Nuevo            CHAR(1)      NOT NULL DEFAULT 'S',
  `AñadidoPor`     VARCHAR(50)  NULL,
  ModificadoPor    VARCHAR(50)  NULL,
  NombreRegion     VARCHAR(10)  NOT NULL,
  Fecha            DATE         NULL,
  PRIMARY KEY (Nombre, NombreRegion)
);

-- Open PS2 Loader, one table per device (names of exactly 12 characters).
CREATE TABLE juegosoplhdd (
  Nombre           VARCHAR(255) NOT NULL,
  Region           VARCHAR(50)  NULL,
  DiscoID          VARCHAR(20)  NOT NULL,
  Estado           VARCHAR(50)  NULL,
  Modo             VARCHAR(50)  NULL,
  Observaciones    VARCHAR(500) NOT NULL DEFAULT '',
  Caratula         VARCHAR(500) NOT NULL DEFAULT '',
  Nuevo            CHAR(1)      NOT NULL DEFAULT 'S',
  `AñadidoPor`     VARCHAR(50)  NULL,
  ModificadoPor    VARCHAR(50)  NULL,
  NombreRegion     VARCHAR(10)  NOT NULL,
  Fecha            DATE         NULL,
  VersionOPL       VARCHAR(20)  NULL,
  PRIMARY KEY (Nombre, NombreRegion, DiscoID)
);
CREATE TABLE juegosoplusb LIKE juegosoplhdd;
CREATE TABLE juegosoplred LIKE juegosoplhdd;

CREATE TABLE juegospcsx2 (
  Nombre           VARCHAR(255) NOT NULL,
  Region           VARCHAR(50)  NULL,
  DiscoID          VARCHAR(20)  NOT NULL PRIMARY KEY,
  Estado           VARCHAR(50)  NULL,
  Configuracion    TEXT         NOT NULL,
  Caratula         VARCHAR(500) NOT NULL DEFAULT '',
  Nuevo            CHAR(1)      NOT NULL DEFAULT 'S',
  `AñadidoPor`     VARCHAR(50)  NULL,
  ModificadoPor    VARCHAR(50)  NULL,
  NombreRegion     VARCHAR(10)  NOT NULL,
  Fecha            DATE         NULL,
  VersionPCSX2     VARCHAR(20)  NULL
);

-- The versions that ship (bundle VersionPrograma 3.5, config VersionActualizador 2.22),
-- optional and mandatory, so a fresh install is up to date.
INSERT INTO jlojch (Version, Tipo, Obligatoria, fecha, Mejoras, MejorasEn, MejorasFr, MejorasDe) VALUES
  (3.5,  'Aplicacion',   0, '2026-08-01', 'Versión actual.', 'Current version.', 'Version actuelle.', 'Aktuelle Version.'),
  (3.5,  'Aplicacion',   1, '2026-08-01', 'Versión actual.', 'Current version.', 'Version actuelle.', 'Aktuelle Version.'),
  (2.22, 'Actualizador', 0, '2026-08-01', 'Versión actual.', 'Current version.', 'Version actuelle.', 'Aktuelle Version.'),
  (2.22, 'Actualizador', 1, '2026-08-01', 'Versión actual.', 'Current version.', 'Version actuelle.', 'Aktuelle Version.');
