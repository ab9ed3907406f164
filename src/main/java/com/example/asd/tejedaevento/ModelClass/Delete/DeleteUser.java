package com.example.asd.tejedaevento.ModelClass.Delete;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/councilorsdelete/.
 */
public class DeleteUser extends PostAnswer {
}
