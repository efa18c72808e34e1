-- Schema of the source catalogue. The entities take their ids from these sequences, 50 at a
-- time (the JPA default allocation size).
CREATE SEQUENCE band_id_seq INCREMENT BY 50;
CREATE SEQUENCE catalogue_id_seq INCREMENT BY 50;
CREATE SEQUENCE epoch_id_seq INCREMENT BY 50;
CREATE SEQUENCE name_id_seq INCREMENT BY 50;
CREATE SEQUENCE source_id_seq INCREMENT BY 50;
CREATE SEQUENCE measurement_id_seq INCREMENT BY 50;

CREATE TABLE bands (
	band_id integer PRIMARY KEY DEFAULT nextval('band_id_seq'),
	band_name varchar(255),
	frequency_min double precision NOT NULL,
	frequency_max double precision NOT NULL
);

CREATE TABLE catalogues (
	catalogue_id integer PRIMARY KEY DEFAULT nextval('catalogue_id_seq'),
	catalogue_name varchar(255)
);

CREATE TABLE epochs (
	epoch_id integer PRIMARY KEY DEFAULT nextval('epoch_id_seq'),
	epoch_name varchar(255)
);

CREATE TABLE names (
	name_id integer PRIMARY KEY DEFAULT nextval('name_id_seq'),
	source_name varchar(255)
);

CREATE TABLE sources (
	source_id integer PRIMARY KEY DEFAULT nextval('source_id_seq')
);

CREATE TABLE source_name (
	source_id integer NOT NULL REFERENCES sources,
	name_id integer NOT NULL REFERENCES names,
	PRIMARY KEY (source_id, name_id)
);

CREATE TABLE measurements (
	measurement_id integer PRIMARY KEY DEFAULT nextval('measurement_id_seq'),
	source_id integer REFERENCES sources,
	catalogue_id integer REFERENCES catalogues,
	band_id integer REFERENCES bands,
	flux double precision NOT NULL,
	ra double precision,
	dec double precision,
	date_observed timestamp,
	date_created timestamp
);
