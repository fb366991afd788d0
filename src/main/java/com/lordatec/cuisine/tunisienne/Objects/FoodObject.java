/*
 * Holds one recipe row as read from a recipe table: its id, name, ingredients, preparation text,
 * preparation time, favorite flag, creation date and image bytes. DatabaseAccess builds these from
 * query rows, and the list fragments read the getters to fill intent extras. The setters change
 * only the in-memory object, never the database.
 */
package com.lordatec.cuisine.tunisienne.Objects;

public class FoodObject {

    private int id;
    private String Name;
    private String Ingredients;
    private String Preparation;
    private String TempsPreparation;
    /**
     * This holds the value of the row's isFavored column; DatabaseAccess writes 1 to mark a
     * favorite and 0 to clear it.
     */
    private int isFavored;
    private String Creation_Date;
    private byte[] Image;

    /**
     * The image comes before creation_Date here, the reverse of the field order, and every
     * DatabaseAccess call passes them in this order. The image array reference is kept as passed.
     */
    public FoodObject(int id, String name, String ingredients, String preparation, String temps_preparation, int isFavored, byte[] image, String creation_Date) {
        this.id = id;
        Name = name;
        Ingredients = ingredients;
        Preparation = preparation;
        TempsPreparation = temps_preparation;
        this.isFavored = isFavored;
        this.Creation_Date = creation_Date;
        this.Image = image;
    }

    /**
     * Every other field keeps its default: id and isFavored are 0, and the rest are null.
     */
    public FoodObject(String name)
    {
        this.Name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIngredients() {
        return Ingredients;
    }

    public void setIngredients(String ingredients) {
        Ingredients = ingredients;
    }

    public String getPreparation() {
        return Preparation;
    }

    public void setPreparation(String preparation) {
        Preparation = preparation;
    }

    public String getTempsPreparation() {
        return TempsPreparation;
    }

    public void setTempsPreparation(String tempsPreparation) {
        TempsPreparation = tempsPreparation;
    }

    public int getIsFavored() {
        return isFavored;
    }

    public void setIsFavored(int isFavored) {
        this.isFavored = isFavored;
    }

    public String getCreation_Date() {
        return Creation_Date;
    }

    public void setCreation_Date(String creation_Date) {
        Creation_Date = creation_Date;
    }

    public byte[] getImage() {
        return Image;
    }

    public void setImage(byte[] image) {
        Image = image;
    }
}
