DELETE FROM referee_assignment; DELETE FROM referee; DELETE FROM figure; DELETE FROM proposal_output;
DELETE FROM run; DELETE FROM applicant; DELETE FROM programme; DELETE FROM affiliation;
DELETE FROM permission_flag; DELETE FROM user_role; DELETE FROM users; DELETE FROM cycle;
DELETE FROM proposal_submission;
INSERT INTO cycle VALUES (74, 'P74', 10, 1104537600000), (75, 'P75', 2, 1120176000000);
INSERT INTO users VALUES (1, 'secret', 'Admin', 'admin@example.org', 'DE'),
    (2, 'pw2', 'Norole', 'norole@example.org', 'FR'),
    (3, 'pw3', 'Bad', 'not an address', 'IT'),
    (11, 'r11', 'Ada', 'ada@example.org', 'IT'), (12, 'r12', 'Bob', 'bob@example.org', 'DE');
INSERT INTO user_role VALUES (1, 'viewpro'), (11, 'user');
INSERT INTO affiliation VALUES (11, 75, 1);
INSERT INTO programme VALUES (100, '075.A-0100', 75, 'A', 1, FALSE), (101, '075.B-0101', 75, 'B', 2, TRUE);
INSERT INTO applicant VALUES (100, 2, TRUE), (101, 3, TRUE);
INSERT INTO run VALUES (1001, 100, 'UT1', 'FORS1', NULL, NULL), (1002, 100, 'UT2', 'UVES', NULL, NULL),
    (1011, 101, 'UT1', 'ISAAC', NULL, NULL);
INSERT INTO referee VALUES (1, 11, 75, 'ADA', 'A', 1, TRUE), (2, 12, 75, 'BOB', 'A', 2, FALSE);
INSERT INTO referee_assignment VALUES (100, 1, TRUE, NULL), (100, 2, FALSE, 3.5);
INSERT INTO figure VALUES (100, 'fig1.png', NULL), (100, 'fig2.ps', NULL);
INSERT INTO proposal_output VALUES (100, X'00');
INSERT INTO proposal_submission VALUES (500, 4), (501, 2);
