/*
 * Holds one profile: a name, a details text and the encoded image bytes, which PersonCardAdapter
 * decodes with BitmapFactory and passes on as an intent extra.
 */
package com.privarix.tindr_chat_app;

public class PersonCard {

    String name="";
    String details="";
    byte[] image ;

    public PersonCard(String name, String details,byte[] image) {
        this.name = name;
        this.image = image;
        this.details = details;
    }
    public String getDetails() {
        return details;
    }

    public String getName() {
        return name;
    }

    public byte[] getImage() {
        return image;
    }


}
