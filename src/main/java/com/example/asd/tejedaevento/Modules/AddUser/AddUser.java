package com.example.asd.tejedaevento.Modules.AddUser;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/adduser/ and api/uploadattachment/ (its message holds the stored file's URL).
 */
public class AddUser extends PostAnswer {
}
