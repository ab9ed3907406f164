package com.example.asd.tejedaevento.ModelClass.Delete;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/updateuser/.
 */
public class UpdateUser extends PostAnswer {
}
