/*
 * Maps a Country's Faces group to an Android drawable resource id for a chairman or assistant
 * portrait. Both methods group the Faces values the same way. AFRICAN, CARRIBEAN and OCEANIAN
 * share one image. AMERICAN and the European values share another. CAUCASIAN and LATIN share a
 * third.
 */
package pl.telderix.tf391v2.helpers;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.Faces;
import pl.telderix.tf391v2.objects.Country;

public class ResourceHelper {

	/**
	 * Compares getFaces() against each group in turn. A Faces value in no group, including null,
	 * returns 0, which Android never uses as a real resource id, so 0 signals that no image was
	 * found. A null country throws NullPointerException at the first getFaces() call.
	 */
	public static int getChairmanFaceResource(Country country) {
		if (country.getFaces() == Faces.AFRICAN || country.getFaces() == Faces.CARRIBEAN || country.getFaces() == Faces.OCEANIAN) {
			return R.drawable.face_chairman_african;
		} else if (country.getFaces() == Faces.AMERICAN || country.getFaces() == Faces.EUROPEAN || country.getFaces() == Faces.EUROPEAN_BRITISH
				|| country.getFaces() == Faces.EUROPEAN_NORTHERN || country.getFaces() == Faces.EUROPEAN_SOUTHERN) {
			return R.drawable.face_chairman_european;
		} else if (country.getFaces() == Faces.ARABIC) {
			return R.drawable.face_chairman_arabic;
		} else if (country.getFaces() == Faces.CAUCASIAN || country.getFaces() == Faces.LATIN) {
			return R.drawable.face_chairman_latin;
		} else if (country.getFaces() == Faces.INDIAN) {
			return R.drawable.face_chairman_indian;
		} else if (country.getFaces() == Faces.ORIENTAL) {
			return R.drawable.face_chairman_oriental;
		}
		return 0;
	}
	
	/**
	 * Follows getChairmanFaceResource group for group but returns the assistant images. A new
	 * Faces value needs a branch in both methods to avoid the 0 result.
	 */
	public static int getAssistantFaceResource(Country country) {
		if (country.getFaces() == Faces.AFRICAN || country.getFaces() == Faces.CARRIBEAN || country.getFaces() == Faces.OCEANIAN) {
			return R.drawable.face_assistant_african;
		} else if (country.getFaces() == Faces.AMERICAN || country.getFaces() == Faces.EUROPEAN || country.getFaces() == Faces.EUROPEAN_BRITISH
				|| country.getFaces() == Faces.EUROPEAN_NORTHERN || country.getFaces() == Faces.EUROPEAN_SOUTHERN) {
			return R.drawable.face_assistant_european;
		} else if (country.getFaces() == Faces.ARABIC) {
			return R.drawable.face_assistant_arabic;
		} else if (country.getFaces() == Faces.CAUCASIAN || country.getFaces() == Faces.LATIN) {
			return R.drawable.face_assistant_latin;
		} else if (country.getFaces() == Faces.INDIAN) {
			return R.drawable.face_assistant_indian;
		} else if (country.getFaces() == Faces.ORIENTAL) {
			return R.drawable.face_assistant_oriental;
		}
		return 0;
	}
}
