package fenviren.objects.creatures;

import java.util.ArrayList;

import fenviren.bindedobjects.Domain;
import fenviren.bindedobjects.LinkedValue;
import fenviren.bindedobjects.PersonalityTraits;

/**
 * A person's values for every loaded personality trait and domain of interest, indexed by their
 * binding IDs. Traits and domains must be loaded before a person is made.
 */
public class Person {
	public ArrayList<LinkedValue<PersonalityTraits>> personality = new ArrayList<>();
	public ArrayList<LinkedValue<Domain>> interests = new ArrayList<>();

	public Person() {
		for (PersonalityTraits t : PersonalityTraits.personalityTraits) personality.add(new LinkedValue<>(t));
		for (Domain d : Domain.domains) interests.add(new LinkedValue<>(d));
	}
}
