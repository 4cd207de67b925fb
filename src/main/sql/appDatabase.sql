-- Schema and seed rows of the app database. The build turns this file into the asset
-- databases/appDatabase with sqlite3; CustomSQLiteAssetHelper copies it on the first start.

-- all entries of all modules; top level rows have no parent
CREATE TABLE OverviewList (
    _id         INTEGER PRIMARY KEY,
    title       TEXT NOT NULL,
    subtitle    TEXT,
    module      TEXT,
    is_header   INTEGER NOT NULL DEFAULT 0,
    parent_key  INTEGER,
    language    TEXT NOT NULL,
    purchase_id TEXT NOT NULL
);

-- HTML details of the medication entries
CREATE TABLE Details (
    _id  INTEGER PRIMARY KEY,
    data TEXT
);

-- text and image URI of the notes
CREATE TABLE NotesDetails (
    _id     INTEGER PRIMARY KEY,
    content TEXT,
    path    TEXT
);

-- bought bundles (_id is the bundle id); empty until something is bought
CREATE TABLE Purchases (
    _id              TEXT PRIMARY KEY,
    developerPayload TEXT
);

INSERT INTO OverviewList (_id, title, subtitle, module, parent_key, language, purchase_id) VALUES
    (1, 'Notfallmedikamente', NULL, 'medication', NULL, 'de', 'basis_packet'),
    (2, 'Notizen', NULL, 'notes', NULL, 'de', 'basis_packet'),
    (11, 'Adrenalin', 'Katecholamin', 'medication', 1, 'de', 'basis_packet'),
    (12, 'Amiodaron', 'Antiarrhythmikum', 'medication', 1, 'de', 'basis_packet'),
    (13, 'Atropin', 'Parasympatholytikum', 'medication', 1, 'de', 'basis_packet'),
    (14, 'Glukose 40 %', 'Kohlenhydrat', 'medication', 1, 'de', 'basis_packet'),
    (15, 'Heparin', 'Antikoagulans', 'medication', 1, 'de', 'basis_packet'),
    (16, 'Midazolam', 'Benzodiazepin', 'medication', 1, 'de', 'basis_packet'),
    (17, 'Naloxon', 'Opioidantagonist', 'medication', 1, 'de', 'basis_packet'),
    (18, 'Nitroglycerin', 'Nitrat', 'medication', 1, 'de', 'basis_packet'),
    (19, 'Ketamin', 'Anästhetikum', 'medication', 1, 'de', 'erweiterung_packet');

INSERT INTO Details (_id, data) VALUES
    (11, '<h1>Indikation</h1><p>Reanimation, Anaphylaxie, Bradykardie.</p><h1>Wirkstoffgruppe</h1><p>Katecholamin, Sympathomimetikum.</p>'),
    (12, '<h1>Indikation</h1><p>Kammerflimmern bei der Reanimation, tachykarde Herzrhythmusstörungen.</p><h1>Wirkstoffgruppe</h1><p>Antiarrhythmikum der Klasse III.</p>'),
    (13, '<h1>Indikation</h1><p>Symptomatische Bradykardie, Vergiftung mit Alkylphosphaten.</p><h1>Wirkstoffgruppe</h1><p>Parasympatholytikum.</p>'),
    (14, '<h1>Indikation</h1><p>Hypoglykämie.</p><h1>Wirkstoffgruppe</h1><p>Kohlenhydrat.</p>'),
    (15, '<h1>Indikation</h1><p>Akutes Koronarsyndrom, Lungenembolie.</p><h1>Wirkstoffgruppe</h1><p>Antikoagulans.</p>'),
    (16, '<h1>Indikation</h1><p>Krampfanfall, Sedierung.</p><h1>Wirkstoffgruppe</h1><p>Benzodiazepin.</p>'),
    (17, '<h1>Indikation</h1><p>Atemdepression durch Opioide.</p><h1>Wirkstoffgruppe</h1><p>Opioidantagonist.</p>'),
    (18, '<h1>Indikation</h1><p>Angina pectoris, Lungenödem bei hypertensiver Entgleisung.</p><h1>Wirkstoffgruppe</h1><p>Nitrat, Vasodilatator.</p>'),
    (19, '<h1>Indikation</h1><p>Analgesie und Narkose im Notfall.</p><h1>Wirkstoffgruppe</h1><p>Anästhetikum.</p>');
