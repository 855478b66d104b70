-- Tables of the traced entities that the tests write, as a caller of the library would add them.
CREATE TABLE SFJTEST_TRACED_ITEM (
    ID INTEGER PRIMARY KEY,
    NAME VARCHAR2(255),
    QUANTITY INTEGER,
    BATCH_ID INTEGER
);

CREATE TABLE SFJTEST_INSERT_TRACED_ITEM (
    ID INTEGER PRIMARY KEY,
    NAME VARCHAR2(255)
);
