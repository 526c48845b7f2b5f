-- Tables of the integration (PostgreSQL). The back end also creates them where they are missing.
create table if not exists configuracao_kayako_redmine (
	id integer primary key,
	url_kayako varchar(255),
	api_key_kayako varchar(255),
	secret_key_kayako varchar(255),
	url_redmine varchar(255),
	api_key_redmine varchar(255),
	projeto_redmine varchar(255),
	campo_ticket_redmine integer,
	campo_ordem_redmine integer
);

create table if not exists log_int_kayako_redmine (
	id bigserial primary key,
	numero varchar(255),
	tipo varchar(20),
	situacao varchar(20),
	mensagem text
);
