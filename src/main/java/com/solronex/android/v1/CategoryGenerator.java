/*
 * Keeps a fixed list of party-game categories and hands out one at random. The constructor fills
 * the list with 59 entries in a set order, and getRandomCategory picks an index uniformly with its
 * own Random, so the same category can come back on consecutive calls. The list is reached only
 * through the protected getter and setter, so subclasses may replace or extend it. Each pick reads
 * the current list through getCategories, so a replacement takes effect on the next call.
 */
package com.solronex.android.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serializable so a generator held by a serializable handler can be saved with it; Random is
 * itself Serializable, so its state goes along.
 */
public class CategoryGenerator implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Random number generator used to pick categories
     */
    private final Random random = new Random();
    /**
     * List of all categories
     */
    protected ArrayList<Category> categories = new ArrayList<Category>();

    /**
     * Create a category generator by hard coding the categories associated with
     * programmed cards in the game.
     */
    public CategoryGenerator() {

        // Entries are appended to the list created in the field initializer, which runs before
        // this body; each Category takes a display name first and the instruction text second.
        getCategories().add(new Category("Car Makers", "List off auto manufacturers."));
        getCategories().add(new Category("Meet the Elements!", "List off elements on the periodic table."));
        getCategories().add(new Category("Asian Persuasion", "List countries in Asia."));
        getCategories().add(new Category("Eurotrip!", "Name countries in Europe."));
        getCategories().add(new Category("America del Sur", "Name countries in South America."));
        getCategories().add(new Category("Desert Foxy", "Name countries in Africa."));
        getCategories().add(new Category("Cha-Ching!", "List off world currencies."));
        getCategories().add(new Category("The 50 States", "List the 50 states in America."));
        getCategories().add(new Category("World Traveler", "Name as many world capitals as you can."));
        getCategories().add(new Category("No Balls!", "List sports that do NOT use a ball."));
        getCategories().add(new Category("Check Out My Melody", "Name musical instruments."));
        getCategories().add(new Category("It's Gotta Be The Shoes!", "Name shoe manufacturers."));
        getCategories().add(new Category("Capital Idea", "List off US State capitals."));
        getCategories().add(new Category("Hail to the Chief", "Name United States Presidents."));
        getCategories().add(new Category("Hail to the Almost Chief", "Name United States Vice-Presidents."));
        getCategories().add(new Category("Soda? Pop?", "Name brands of soft drinks."));
        // Long entries wrap across lines but each is still one add call. Order only fixes an
        // entry's index, not its odds, since every index is equally likely; adding the same entry
        // twice would double its chance.
        getCategories().add(new Category("Namin' All the A-A-A-A-A-Alcohol",
                "List as many types of alcohol as you can."));
        getCategories().add(new Category("The Summer Name Games", "List Summer Olympic events."));
        getCategories().add(new Category("It's Snow Joke!", "List Winter Olympic events."));
        getCategories().add(new Category("And the Award Goes To...", "Name Academy Award Winning Movies."));
        getCategories().add(new Category("Man's Best Friend", "List off breeds of dogs."));
        getCategories().add(new Category("What's on the Tube?", "List as many cable channels as you can."));
        getCategories().add(new Category("Console Wars", "Name as many video game CONSOLES as you can."));
        getCategories().add(new Category("Better Living Through Silicon",
                "List as many video game companies as you can."));
        getCategories().add(new Category("Toon Time!", "Name some cartoons."));
        getCategories().add(new Category("Microphone Fiends", "List off rappers."));
        getCategories().add(new Category("Five Servings a Day", "List as many fruits as you can."));
        getCategories().add(new Category("Eat Your Veggies", "List off vegetables, or you don't get dessert."));
        getCategories().add(new Category("Start Your Engines!", "List off models of cars."));
        getCategories().add(new Category("World of Film", "List motion picture studios."));
        getCategories().add(new Category("You Want Fries With That?",
                "Name as many fast food restaurants as you can."));
        getCategories().add(new Category("Nectar? I Don't Even Know Her!", "List off types of flowers."));
        getCategories().add(new Category("Hey Batter Batter!", "Name as many current MLB players as you can."));
        getCategories().add(new Category("It's a Slaaaaam Dunk!", "Name as many curent NBA players as you can."));
        getCategories().add(
                new Category("Love Ain't Nothin'",
                        "List off as many active professional tennis players as you can."));
        getCategories().add(new Category("GOALLLLLLLLL!",
                "List as many current soccer/European football players as you can."));
        getCategories().add(new Category("4th and Long", "List off as may current NFL players as you can."));
        getCategories().add(new Category("Shiny Shiny!", "Name as many gemstones as you can."));
        getCategories().add(new Category("High Sticking", "List as many current NHL players as you can."));
        getCategories().add(new Category("To Be or Not To Be...", "Name as many works of Shakespeare as you can."));
        getCategories().add(
                new Category("Imaginary Friends",
                        "List off as many characters from an animated series as you can."));
        getCategories().add(new Category("Polyglot", "Name as many languages as you can."));
        getCategories().add(new Category("Kiss and Makeup", "List cosmetics manufacturers."));
        getCategories().add(new Category("Rock of Ages", "List off as many periods of art history as you can."));
        getCategories().add(new Category("Kung Fu Fighting", "Name as many martial arts movies as you can."));
        getCategories().add(new Category("Get To Da Choppa!", "List as many action movies as you can."));
        getCategories().add(new Category("Living in a Fantasy", "List off romantic comedies."));
        getCategories().add(new Category("Poisocane", "Name as many pharmaceutical drugs as you can."));
        getCategories().add(new Category("Cut!", "List off directors."));
        getCategories().add(new Category("Ungodly ACTING TALENT!", "Name as many actors as you can."));
        getCategories().add(new Category("Ladies of the Red Carpet", "List as many actresses as you can."));
        getCategories().add(new Category("Funny Business", "Name as many comedians as you can."));
        getCategories().add(new Category("Get Out of Jail Free", "List off board games."));
        getCategories().add(new Category("Celestial Bodies", "Name as many galaxies as you can."));
        getCategories().add(new Category("2nd Amendment", "List off firearms manufacturers."));
        getCategories().add(new Category("Mortal Combat", "List as many types of melee weapons as you can."));
        getCategories().add(
                new Category("Martial Artsy Fartsy",
                        "Name as many types of hand-to-hand combat as you can think of."));
        getCategories().add(new Category("Scraw!", "List as many types of birds as you can."));
        // This last add brings the list to 59 entries, indexes 0 to 58.
        getCategories()
                .add(new Category("Movies w/ Pirates", "Name a movie which features a pirate among the characters in the movie."));

    }

    public Category getRandomCategory() {
        // nextInt(size) returns a value from 0 up to size minus one, so with the 59 built-in
        // entries a draw of 58 selects the last category. An empty list makes nextInt throw
        // IllegalArgumentException, and a null list set through setCategories throws
        // NullPointerException here.
        int indexSelected = random.nextInt(getCategories().size());

        // Returns the stored Category object itself, so every caller that draws the same index
        // shares one instance.
        return getCategories().get(indexSelected);
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes what getRandomCategory
     * can pick.
     */
    protected ArrayList<Category> getCategories() {
        return categories;
    }

    /**
     * Stores the list by reference, so later changes made to the passed list show up in later
     * picks.
     */
    protected void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

}
