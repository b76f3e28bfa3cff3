-- World data read by helpers/DataBaseHelper.java. Build: sqlite3 src/main/assets/data241.png < src/main/data/data241.sql
-- teams.budget, like prize and tv_rights in the competition files, is in millions (the code keeps money in thousands).

DROP TABLE IF EXISTS zones;
CREATE TABLE zones (id INTEGER NOT NULL, zone_name TEXT NOT NULL);

DROP TABLE IF EXISTS countries;
CREATE TABLE countries (code TEXT NOT NULL, continent_id INTEGER NOT NULL, begin_date TEXT NOT NULL, faces TEXT NOT NULL, zone_id INTEGER NOT NULL, continental_points INTEGER NOT NULL);

DROP TABLE IF EXISTS leagues;
CREATE TABLE leagues (league_id TEXT NOT NULL, country_id TEXT NOT NULL);

DROP TABLE IF EXISTS teams;
CREATE TABLE teams (name TEXT NOT NULL, emblem TEXT NOT NULL, skill REAL NOT NULL, stadium_capacity INTEGER NOT NULL, budget INTEGER NOT NULL, last_place INTEGER NOT NULL, league_id TEXT NOT NULL, generate_players INTEGER NOT NULL);

DROP TABLE IF EXISTS first_names;
CREATE TABLE first_names (name TEXT NOT NULL, chance INTEGER NOT NULL, nationality TEXT NOT NULL);

DROP TABLE IF EXISTS last_names;
CREATE TABLE last_names (name TEXT NOT NULL, nationality TEXT NOT NULL);

DROP TABLE IF EXISTS nationality_chances;
CREATE TABLE nationality_chances (id TEXT NOT NULL, nationality TEXT NOT NULL, chance INTEGER NOT NULL);

DROP TABLE IF EXISTS nationality_chances_for_youth;
CREATE TABLE nationality_chances_for_youth (id TEXT NOT NULL, nationality TEXT NOT NULL, chance INTEGER NOT NULL);

DROP TABLE IF EXISTS rivalries;
CREATE TABLE rivalries (rival1 TEXT NOT NULL, rival2 TEXT NOT NULL, importance1 INTEGER NOT NULL, importance2 INTEGER NOT NULL);

DROP TABLE IF EXISTS players;
CREATE TABLE players (name TEXT NOT NULL, team TEXT NOT NULL, age INTEGER NOT NULL, country TEXT NOT NULL, position TEXT NOT NULL, second_position TEXT, skill INTEGER NOT NULL, version TEXT NOT NULL);

INSERT INTO zones VALUES
(1,'europe'),
(2,'asia'),
(3,'africa'),
(4,'north_america'),
(5,'south_america'),
(6,'oceania'),
(7,'uk_and_ireland'),
(8,'west_europe'),
(9,'south_west_europe'),
(10,'central_east_europe'),
(11,'south_east_europe'),
(12,'north_africa'),
(13,'south_africa'),
(14,'east_asia'),
(15,'south_east_asia'),
(16,'australia'),
(17,'usa'),
(18,'canada'),
(19,'mexico'),
(20,'brazil'),
(21,'south_south_america');

INSERT INTO countries VALUES
('ENG',1,'2024.07.01','EUROPEAN_BRITISH',7,100),
('ESP',1,'2024.07.01','EUROPEAN_SOUTHERN',9,100),
('POR',1,'2024.07.01','EUROPEAN_SOUTHERN',9,100),
('ITA',1,'2024.07.01','EUROPEAN_SOUTHERN',9,100),
('FRA',1,'2024.07.01','EUROPEAN',8,100),
('GER',1,'2024.07.01','EUROPEAN',8,100),
('NED',1,'2024.07.01','EUROPEAN_NORTHERN',8,100),
('POL',1,'2024.07.01','EUROPEAN',10,100),
('CZE',1,'2024.07.01','EUROPEAN',10,100),
('SVK',1,'2024.07.01','EUROPEAN',10,100),
('CRO',1,'2024.07.01','EUROPEAN_SOUTHERN',10,100),
('GRE',1,'2024.07.01','EUROPEAN_SOUTHERN',11,100),
('BUL',1,'2024.07.01','EUROPEAN',11,100),
('CYP',1,'2024.07.01','EUROPEAN_SOUTHERN',11,100),
('TUR',1,'2024.07.01','CAUCASIAN',11,100),
('EGY',3,'2024.07.01','ARABIC',12,100),
('TUN',3,'2024.07.01','ARABIC',12,100),
('MAR',3,'2024.07.01','ARABIC',12,100),
('ALG',3,'2024.07.01','ARABIC',12,100),
('RSA',3,'2024.07.01','AFRICAN',13,100),
('CHN',2,'2024.07.01','ORIENTAL',14,100),
('JPN',2,'2024.07.01','ORIENTAL',14,100),
('IDN',2,'2024.07.01','ORIENTAL',15,100),
('MAS',2,'2024.07.01','ORIENTAL',15,100),
('AUS',6,'2024.07.01','EUROPEAN_BRITISH',16,1200),
('FIJ',6,'2024.07.01','OCEANIAN',6,800),
('SOL',6,'2024.07.01','OCEANIAN',6,700),
('VAN',6,'2024.07.01','OCEANIAN',6,650),
('TAH',6,'2024.07.01','OCEANIAN',6,600),
('USA',4,'2024.07.01','AMERICAN',17,1100),
('CAN',4,'2024.07.01','AMERICAN',18,900),
('MEX',4,'2024.07.01','LATIN',19,100),
('BRA',5,'2024.07.01','LATIN',20,100),
('ARG',5,'2024.07.01','LATIN',21,100);

INSERT INTO leagues VALUES
('AUS_1','AUS'),
('AUS_2','AUS'),
('AUS_CUP','AUS'),
('FIJ_1','FIJ'),
('SOL_1','SOL'),
('VAN_1','VAN'),
('TAH_1','TAH'),
('USA_1','USA'),
('USA_PLAYOFF1','USA'),
('USA_1','CAN'),
('USA_PLAYOFF1','CAN');

INSERT INTO teams VALUES
('Harbour City Rovers','blue_harbour_city',6.0,24000,12,1,'AUS_1',1),
('Coral Coast United','orange_coral_coast',5.5,18000,10,2,'AUS_1',1),
('Red Gum Athletic','red_gum_athletic',5.0,15000,8,3,'AUS_1',1),
('Southern Cross Wanderers','white_southern_cross',5.0,12000,7,4,'AUS_1',1),
('Eucalypt Valley Town','green_eucalypt_valley',4.5,9000,4,1,'AUS_2',1),
('Sandstone Park Albion','yellow_sandstone_park',4.0,7000,4,2,'AUS_2',1),
('Outback Plains Rangers','brown_outback_plains',4.0,6000,3,3,'AUS_2',1),
('Kookaburra Bay Sporting','purple_kookaburra_bay',3.5,5000,3,4,'AUS_2',1),
('Lagoon Town Stars','light_pink_lagoon_town',4.0,6000,3,1,'FIJ_1',1),
('Reef Island United','gray_reef_island',3.5,5000,2,2,'FIJ_1',1),
('Palm Bay Warriors','golden_palm_bay',3.5,4500,2,3,'FIJ_1',1),
('Coconut Hill Athletic','pink_coconut_hill',3.0,4000,2,4,'FIJ_1',1),
('Mangrove Point United','green_mangrove_point',3.5,4000,2,1,'SOL_1',1),
('Bonito Bay Rovers','blue_bonito_bay',3.0,3500,2,2,'SOL_1',1),
('Canoe Creek Athletic','brown_canoe_creek',3.0,3000,2,3,'SOL_1',1),
('Frigate Bird Town','black_frigate_bird',2.5,2500,2,4,'SOL_1',1),
('Volcano Ridge FC','red_volcano_ridge',3.5,4500,2,1,'VAN_1',1),
('Banyan Grove United','yellow_banyan_grove',3.0,3500,2,2,'VAN_1',1),
('Kava Valley Rangers','purple_kava_valley',3.0,3000,2,3,'VAN_1',1),
('Blue Hole Wanderers','white_blue_hole',2.5,2500,2,4,'VAN_1',1),
('Pearl Lagoon FC','white_pearl_lagoon',3.5,5000,2,1,'TAH_1',1),
('Black Sand Athletic','gray_black_sand',3.0,4000,2,2,'TAH_1',1),
('Tiare Garden United','orange_tiare_garden',3.0,3500,2,3,'TAH_1',1),
('Outrigger Bay Sporting','light_pink_outrigger_bay',2.5,3000,2,4,'TAH_1',1),
('Atlantic Shore SC','blue_atlantic_shore',6.0,25000,12,1,'USA_1E',1),
('Pacific Ridge FC','red_pacific_ridge',6.0,22000,12,1,'USA_1W',1),
('Prairie Wind FC','green_prairie_wind',4.0,8000,3,1,'USA_OTHER',1),
('Maple Harbour FC','red_maple_harbour',5.5,18000,10,1,'CAN_1E',1),
('Rocky Summit United','white_rocky_summit',5.5,17000,10,1,'CAN_1W',1),
('Northern Lakes FC','black_northern_lakes',4.0,6000,3,1,'CAN_OTHER',1);

INSERT INTO first_names VALUES
('Harry',5,'ENG'),('George',4,'ENG'),('Alfie',3,'ENG'),('Freddie',2,'ENG'),('Archie',1,'ENG'),('Javier',5,'ESP'),
('Sergio',4,'ESP'),('Alvaro',3,'ESP'),('Diego',2,'ESP'),('Pablo',1,'ESP'),('Joao',5,'POR'),('Tiago',4,'POR'),
('Rui',3,'POR'),('Nuno',2,'POR'),('Goncalo',1,'POR'),('Luca',5,'ITA'),('Matteo',4,'ITA'),('Davide',3,'ITA'),
('Simone',2,'ITA'),('Andrea',1,'ITA'),('Theo',5,'FRA'),('Hugo',4,'FRA'),('Lucas',3,'FRA'),('Maxime',2,'FRA'),
('Antoine',1,'FRA'),('Lukas',5,'GER'),('Jonas',4,'GER'),('Felix',3,'GER'),('Tobias',2,'GER'),('Florian',1,'GER'),
('Daan',5,'NED'),('Sem',4,'NED'),('Bram',3,'NED'),('Joris',2,'NED'),('Thijs',1,'NED'),('Jakub',5,'POL'),
('Kacper',4,'POL'),('Mateusz',3,'POL'),('Bartosz',2,'POL'),('Szymon',1,'POL'),('Jan',5,'CZE'),('Tomas',4,'CZE'),
('Ondrej',3,'CZE'),('Vojtech',2,'CZE'),('Petr',1,'CZE'),('Martin',5,'SVK'),('Peter',4,'SVK'),('Michal',3,'SVK'),
('Lukas',2,'SVK'),('Patrik',1,'SVK'),('Ivan',5,'CRO'),('Luka',4,'CRO'),('Marko',3,'CRO'),('Ante',2,'CRO'),
('Josip',1,'CRO'),('Giorgos',5,'GRE'),('Nikos',4,'GRE'),('Kostas',3,'GRE'),('Dimitris',2,'GRE'),('Yannis',1,'GRE'),
('Georgi',5,'BUL'),('Ivaylo',4,'BUL'),('Dimitar',3,'BUL'),('Stoyan',2,'BUL'),('Nikolay',1,'BUL'),('Andreas',5,'CYP'),
('Marios',4,'CYP'),('Christos',3,'CYP'),('Panayiotis',2,'CYP'),('Stelios',1,'CYP'),('Emre',5,'TUR'),('Burak',4,'TUR'),
('Kerem',3,'TUR'),('Mert',2,'TUR'),('Oguz',1,'TUR'),('Ahmed',5,'EGY'),('Mohamed',4,'EGY'),('Omar',3,'EGY'),
('Karim',2,'EGY'),('Mostafa',1,'EGY'),('Youssef',5,'TUN'),('Amine',4,'TUN'),('Hamza',3,'TUN'),('Bilel',2,'TUN'),
('Oussama',1,'TUN'),('Hakim',5,'MAR'),('Yassine',4,'MAR'),('Anas',3,'MAR'),('Reda',2,'MAR'),('Soufiane',1,'MAR'),
('Islam',5,'ALG'),('Nabil',4,'ALG'),('Sofiane',3,'ALG'),('Walid',2,'ALG'),('Adel',1,'ALG'),('Thabo',5,'RSA'),
('Sipho',4,'RSA'),('Lebo',3,'RSA'),('Kagiso',2,'RSA'),('Bongani',1,'RSA'),('Wei',5,'CHN'),('Hao',4,'CHN'),
('Jun',3,'CHN'),('Lei',2,'CHN'),('Ming',1,'CHN'),('Haruto',5,'JPN'),('Yuto',4,'JPN'),('Sota',3,'JPN'),
('Ren',2,'JPN'),('Kaito',1,'JPN'),('Agus',5,'IDN'),('Budi',4,'IDN'),('Dimas',3,'IDN'),('Eko',2,'IDN'),
('Rizky',1,'IDN'),('Amir',5,'MAS'),('Faiz',4,'MAS'),('Hafiz',3,'MAS'),('Irfan',2,'MAS'),('Syafiq',1,'MAS'),
('Jack',12,'AUS'),('Liam',11,'AUS'),('Noah',10,'AUS'),('Oliver',9,'AUS'),('Lachlan',8,'AUS'),('Cooper',7,'AUS'),
('Mitchell',6,'AUS'),('Riley',5,'AUS'),('Hayden',4,'AUS'),('Brodie',3,'AUS'),('Callum',2,'AUS'),('Declan',1,'AUS'),
('Josaia',12,'FIJ'),('Semisi',11,'FIJ'),('Tevita',10,'FIJ'),('Epeli',9,'FIJ'),('Viliame',8,'FIJ'),('Isoa',7,'FIJ'),
('Samisoni',6,'FIJ'),('Akuila',5,'FIJ'),('Peni',4,'FIJ'),('Waisea',3,'FIJ'),('Manasa',2,'FIJ'),('Jone',1,'FIJ'),
('Joses',6,'SOL'),('Micah',5,'SOL'),('Atkin',4,'SOL'),('Henry',3,'SOL'),('Raphael',2,'SOL'),('Clement',1,'SOL'),
('Obed',6,'VAN'),('Kalo',5,'VAN'),('Tasso',4,'VAN'),('Jean',3,'VAN'),('Willy',2,'VAN'),('Bong',1,'VAN'),
('Teva',6,'TAH'),('Raimana',5,'TAH'),('Heimana',4,'TAH'),('Tamatoa',3,'TAH'),('Manoa',2,'TAH'),('Hiro',1,'TAH'),
('Tyler',12,'USA'),('Brandon',11,'USA'),('Cody',10,'USA'),('Dylan',9,'USA'),('Garrett',8,'USA'),('Logan',7,'USA'),
('Mason',6,'USA'),('Carter',5,'USA'),('Austin',4,'USA'),('Trevor',3,'USA'),('Chase',2,'USA'),('Wyatt',1,'USA'),
('Owen',12,'CAN'),('Gabriel',11,'CAN'),('Mathieu',10,'CAN'),('Ethan',9,'CAN'),('Nathan',8,'CAN'),('Samuel',7,'CAN'),
('Felix',6,'CAN'),('Hunter',5,'CAN'),('Jacob',4,'CAN'),('Marc',3,'CAN'),('Tristan',2,'CAN'),('Olivier',1,'CAN'),
('Alejandro',5,'MEX'),('Emiliano',4,'MEX'),('Ricardo',3,'MEX'),('Eduardo',2,'MEX'),('Fernando',1,'MEX'),('Gabriel',5,'BRA'),
('Rafael',4,'BRA'),('Thiago',3,'BRA'),('Vinicius',2,'BRA'),('Matheus',1,'BRA'),('Facundo',5,'ARG'),('Lautaro',4,'ARG'),
('Nicolas',3,'ARG'),('Agustin',2,'ARG'),('Franco',1,'ARG');

INSERT INTO last_names VALUES
('Ashworth','ENG'),('Pembroke','ENG'),('Hollis','ENG'),('Catterall','ENG'),('Thorne','ENG'),('Moreno','ESP'),
('Navarro','ESP'),('Iglesias','ESP'),('Serrano','ESP'),('Castillo','ESP'),('Ferreira','POR'),('Sousa','POR'),
('Pereira','POR'),('Carvalho','POR'),('Mendes','POR'),('Ricci','ITA'),('Marino','ITA'),('Greco','ITA'),
('Bruno','ITA'),('Gallo','ITA'),('Lefebvre','FRA'),('Moreau','FRA'),('Girard','FRA'),('Fournier','FRA'),
('Mercier','FRA'),('Becker','GER'),('Hoffmann','GER'),('Krause','GER'),('Vogel','GER'),('Brandt','GER'),
('de Vries','NED'),('Bakker','NED'),('Visser','NED'),('Smit','NED'),('Meijer','NED'),('Nowak','POL'),
('Kowalczyk','POL'),('Wrobel','POL'),('Mazur','POL'),('Krawczyk','POL'),('Novak','CZE'),('Svoboda','CZE'),
('Dvorak','CZE'),('Cerny','CZE'),('Prochazka','CZE'),('Horvath','SVK'),('Varga','SVK'),('Toth','SVK'),
('Nagy','SVK'),('Kollar','SVK'),('Horvat','CRO'),('Kovac','CRO'),('Babic','CRO'),('Maric','CRO'),
('Juric','CRO'),('Papadopoulos','GRE'),('Georgiou','GRE'),('Nikolaidis','GRE'),('Karras','GRE'),('Vlachos','GRE'),
('Ivanov','BUL'),('Petrov','BUL'),('Georgiev','BUL'),('Dimitrov','BUL'),('Kolev','BUL'),('Charalambous','CYP'),
('Constantinou','CYP'),('Ioannou','CYP'),('Savva','CYP'),('Antoniou','CYP'),('Yilmaz','TUR'),('Kaya','TUR'),
('Demir','TUR'),('Aydin','TUR'),('Celik','TUR'),('Hassan','EGY'),('Ibrahim','EGY'),('Fathy','EGY'),
('Mansour','EGY'),('Khalil','EGY'),('Trabelsi','TUN'),('Jaziri','TUN'),('Mejri','TUN'),('Gharbi','TUN'),
('Hammami','TUN'),('El Amrani','MAR'),('Benali','MAR'),('Tazi','MAR'),('Alaoui','MAR'),('Berrada','MAR'),
('Belkacem','ALG'),('Haddad','ALG'),('Saadi','ALG'),('Meziane','ALG'),('Larbi','ALG'),('Nkosi','RSA'),
('Dlamini','RSA'),('Mokoena','RSA'),('Khumalo','RSA'),('Ndlovu','RSA'),('Wang','CHN'),('Li','CHN'),
('Zhang','CHN'),('Liu','CHN'),('Chen','CHN'),('Sato','JPN'),('Suzuki','JPN'),('Takahashi','JPN'),
('Tanaka','JPN'),('Watanabe','JPN'),('Saputra','IDN'),('Pratama','IDN'),('Wibowo','IDN'),('Santoso','IDN'),
('Hidayat','IDN'),('Rahman','MAS'),('Ismail','MAS'),('Hassan','MAS'),('Abdullah','MAS'),('Yusof','MAS'),
('Walsh','AUS'),('Fraser','AUS'),('McKenzie','AUS'),('Dawson','AUS'),('Pearce','AUS'),('Harding','AUS'),
('Lowe','AUS'),('Sutton','AUS'),('Barker','AUS'),('Kerr','AUS'),('Doyle','AUS'),('Whitfield','AUS'),
('Naivalu','FIJ'),('Ravouvou','FIJ'),('Nakarawa','FIJ'),('Baleiverata','FIJ'),('Qoro','FIJ'),('Tikoisuva','FIJ'),
('Vatubua','FIJ'),('Rokodau','FIJ'),('Seru','FIJ'),('Koroi','FIJ'),('Delana','FIJ'),('Waqa','FIJ'),
('Kakai','SOL'),('Maelasi','SOL'),('Riumana','SOL'),('Fanasia','SOL'),('Lenga','SOL'),('Sifoa','SOL'),
('Kalsakau','VAN'),('Natuman','VAN'),('Molisa','VAN'),('Tarimas','VAN'),('Bulesa','VAN'),('Virambath','VAN'),
('Teriitahi','TAH'),('Tetuanui','TAH'),('Maiau','TAH'),('Tinorua','TAH'),('Puarai','TAH'),('Temarii','TAH'),
('Miller','USA'),('Anderson','USA'),('Brooks','USA'),('Hayes','USA'),('Parker','USA'),('Coleman','USA'),
('Fisher','USA'),('Reed','USA'),('Jenkins','USA'),('Holt','USA'),('Ramsey','USA'),('Wade','USA'),
('Tremblay','CAN'),('Gagnon','CAN'),('Roy','CAN'),('Bouchard','CAN'),('Gauthier','CAN'),('Morin','CAN'),
('Lavoie','CAN'),('Fortin','CAN'),('Campbell','CAN'),('MacLeod','CAN'),('Stewart','CAN'),('Bergeron','CAN'),
('Hernandez','MEX'),('Garcia','MEX'),('Martinez','MEX'),('Ramirez','MEX'),('Flores','MEX'),('Silva','BRA'),
('Santos','BRA'),('Oliveira','BRA'),('Souza','BRA'),('Lima','BRA'),('Gonzalez','ARG'),('Rodriguez','ARG'),
('Fernandez','ARG'),('Lopez','ARG'),('Romero','ARG');

INSERT INTO nationality_chances VALUES
('AUS_1','AUS',90),
('AUS_1','FIJ',5),
('AUS_1','ENG',5),
('CAN_1E','CAN',70),
('CAN_1E','USA',30),
('CAN_1W','CAN',70),
('CAN_1W','USA',30);

INSERT INTO nationality_chances_for_youth VALUES
('AUS','AUS',90),
('AUS','FIJ',10);

INSERT INTO rivalries VALUES
('Harbour City Rovers','Coral Coast United',3,3),
('Lagoon Town Stars','Reef Island United',2,2),
('Atlantic Shore SC','Pacific Ridge FC',1,1);

INSERT INTO players VALUES
('Max Carrington','Harbour City Rovers',27,'AUS','CF','LW',68,'4'),
('Toby Wrenfield','Harbour City Rovers',24,'AUS','CB',NULL,63,'4'),
('Sione Bayliss','Coral Coast United',29,'FIJ','CM','DM',60,'4'),
('Kai Ashdown','Red Gum Athletic',22,'AUS','GK',NULL,58,'4'),
('Eli Marchetti','Southern Cross Wanderers',31,'ITA','AM','RW',61,'4'),
('Waisale Tora','Lagoon Town Stars',26,'FIJ','RB','LB',45,'4'),
('Grant Holloway','Atlantic Shore SC',28,'USA','DM','CB',64,'4');
