-- Schema of the phrs database, applied on every connection by the JDBC URL
-- (INIT=RUNSCRIPT FROM 'classpath:phrs/schema.sql'); each statement leaves existing tables alone.
CREATE TABLE IF NOT EXISTS users (
    id INTEGER PRIMARY KEY,
    password VARCHAR(64) NOT NULL,
    surname VARCHAR(80),
    email VARCHAR(120),
    country_code VARCHAR(4));
CREATE TABLE IF NOT EXISTS user_role (
    user_id INTEGER NOT NULL REFERENCES users(id),
    role VARCHAR(32) NOT NULL,
    PRIMARY KEY (user_id, role));
-- CC: may write comment cards, RC: may write report cards
CREATE TABLE IF NOT EXISTS permission_flag (
    user_id INTEGER NOT NULL REFERENCES users(id),
    flag VARCHAR(8) NOT NULL,
    PRIMARY KEY (user_id, flag));
-- step: see CycleSteps; start_date in milliseconds
CREATE TABLE IF NOT EXISTS cycle (
    id INTEGER PRIMARY KEY,
    label VARCHAR(8) NOT NULL,
    step INTEGER,
    start_date NUMERIC(20));
CREATE TABLE IF NOT EXISTS affiliation (
    user_id INTEGER NOT NULL REFERENCES users(id),
    cycle_id INTEGER NOT NULL REFERENCES cycle(id),
    accessed_letter INTEGER DEFAULT 0 NOT NULL,
    PRIMARY KEY (user_id, cycle_id));
CREATE TABLE IF NOT EXISTS programme (
    id INTEGER PRIMARY KEY,
    proposal_code VARCHAR(20) NOT NULL,
    cycle_id INTEGER NOT NULL REFERENCES cycle(id),
    panel CHAR(1) NOT NULL,
    opc_subpanel INTEGER DEFAULT 0 NOT NULL,
    is_large BOOLEAN DEFAULT FALSE NOT NULL);
CREATE TABLE IF NOT EXISTS applicant (
    programme_id INTEGER NOT NULL REFERENCES programme(id),
    user_id INTEGER NOT NULL REFERENCES users(id),
    is_pi BOOLEAN DEFAULT FALSE NOT NULL,
    PRIMARY KEY (programme_id, user_id));
-- status: + above, - below the cut-off; scheduled: S once scheduled
CREATE TABLE IF NOT EXISTS run (
    id INTEGER PRIMARY KEY,
    programme_id INTEGER NOT NULL REFERENCES programme(id),
    telescope VARCHAR(16),
    instrument VARCHAR(16),
    status VARCHAR(2),
    scheduled VARCHAR(2));
CREATE TABLE IF NOT EXISTS referee (
    id INTEGER PRIMARY KEY,
    user_id INTEGER NOT NULL REFERENCES users(id),
    cycle_id INTEGER NOT NULL REFERENCES cycle(id),
    acronym VARCHAR(16) NOT NULL,
    panel CHAR(1) NOT NULL,
    subpanel INTEGER NOT NULL,
    opc_member BOOLEAN DEFAULT FALSE NOT NULL);
-- grade stays NULL until the referee has rated the programme
CREATE TABLE IF NOT EXISTS referee_assignment (
    programme_id INTEGER NOT NULL REFERENCES programme(id),
    referee_id INTEGER NOT NULL REFERENCES referee(id),
    is_primary BOOLEAN DEFAULT FALSE NOT NULL,
    grade NUMERIC(4, 2),
    PRIMARY KEY (programme_id, referee_id));
CREATE TABLE IF NOT EXISTS figure (
    programme_id INTEGER NOT NULL REFERENCES programme(id),
    name VARCHAR(80) NOT NULL,
    data BLOB,
    PRIMARY KEY (programme_id, name));
CREATE TABLE IF NOT EXISTS proposal_output (
    programme_id INTEGER PRIMARY KEY REFERENCES programme(id),
    data BLOB);
-- status: 3 submit, 4 process
CREATE TABLE IF NOT EXISTS proposal_submission (
    id NUMERIC(12) PRIMARY KEY,
    status INTEGER NOT NULL);
