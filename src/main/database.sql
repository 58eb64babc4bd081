-- The shipped database: the build makes assets/databases/database.db from this file.
PRAGMA user_version = 17;

-- Rows of a list: at a tab's root ctype is the tab's type (1 Emergency, 2 Phone numbers),
-- inside a category cid is the category's _id.
CREATE TABLE Category (_id INTEGER PRIMARY KEY, name TEXT, img_path TEXT, cid INTEGER, ctype INTEGER, order_number INTEGER);
CREATE TABLE Item (_id INTEGER PRIMARY KEY, name TEXT, content TEXT, favorite INTEGER DEFAULT 0,
    img_path TEXT, cid INTEGER, ctype INTEGER, order_number INTEGER);
CREATE TABLE Phone (_id INTEGER PRIMARY KEY, name TEXT, phone_number TEXT, cid INTEGER, ctype INTEGER, order_number INTEGER);
CREATE TABLE MedicineChest (_id INTEGER PRIMARY KEY, name TEXT, image_path TEXT, present INTEGER DEFAULT 0, order_number INTEGER);
CREATE TABLE Value (name TEXT PRIMARY KEY, val TEXT);

-- tid is ItemType.Kind: 1 item, 2 category, 3 phone
CREATE VIEW ListView AS
    SELECT _id, name, img_path, 2 AS tid, cid, ctype, order_number, 0 AS favorite FROM Category
    UNION ALL SELECT _id, name, img_path, 1, cid, ctype, order_number, favorite FROM Item
    UNION ALL SELECT _id, name, NULL, 3, cid, ctype, order_number, 0 FROM Phone;

INSERT INTO Category VALUES (1, 'Кровотечение', 'bandage.png', NULL, 1, 1);

INSERT INTO Item VALUES (1, 'Остановка кровотечения жгутом',
    '<h2>Жгут</h2><p>Наложите жгут выше раны поверх одежды и запишите время.</p><p>Если кровь тёмная и течёт ровно, см. <a href="item/2">давящую повязку</a>.</p>',
    0, NULL, 1, NULL, 1);
INSERT INTO Item VALUES (2, 'Давящая повязка',
    '<h2>Давящая повязка</h2><p>Положите на рану стерильную салфетку и туго прибинтуйте её.</p>',
    0, NULL, 1, NULL, 2);
INSERT INTO Item VALUES (3, 'Ожог',
    '<h2>Ожог</h2><p>Охлаждайте место ожога прохладной водой 15–20 минут.</p>',
    0, NULL, NULL, 1, 2);

INSERT INTO Phone VALUES (1, 'Единый номер экстренных служб', '112', NULL, 2, 1);
INSERT INTO Phone VALUES (2, 'Скорая помощь', '103', NULL, 2, 2);

INSERT INTO MedicineChest VALUES (1, 'Жгут кровоостанавливающий', NULL, 0, 1);
INSERT INTO MedicineChest VALUES (2, 'Бинт стерильный', 'bandage.png', 0, 2);
INSERT INTO MedicineChest VALUES (3, 'Перекись водорода', NULL, 0, 3);

INSERT INTO Value VALUES ('ProjectInfo', '<h2>О приложении</h2><p>Краткий справочник по первой помощи.</p>');
INSERT INTO Value VALUES ('RulesConversation', '<h2>Как говорить с диспетчером</h2><p>Назовите адрес, что случилось и сколько пострадавших. Не кладите трубку первым.</p>');
INSERT INTO Value VALUES ('BillingInfo', 'Приложение бесплатное. Если оно вам помогло, вы можете поддержать его развитие.');
INSERT INTO Value VALUES ('BillingThanks', 'Спасибо за поддержку!');
INSERT INTO Value VALUES ('BillingNotSupported', 'На этом устройстве покупки недоступны.');
