package com.example.asd.tejedaevento.ModelClass.PostComment;

import com.example.asd.tejedaevento.ModelClass.PostAnswer;

/**
 * Answer of api/addcomment.
 */
public class PostComment extends PostAnswer {
}
