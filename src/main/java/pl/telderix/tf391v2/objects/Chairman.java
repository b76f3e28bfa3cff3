/*
 * Tracks the chairman's confidence as a percentage that starts at 50.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.Faces;

public class Chairman implements Serializable
{

	private static final long serialVersionUID = -8378083950610040181L;

	int confidence; // in %
	Faces faces;

	public Chairman(Faces faces)
	{
		this.confidence = 50;
		this.faces = faces;
	}


	/**
	 * Clamped to 0–100; for example, 90 + 25 = 115 becomes 100. setConfidence writes the value
	 * without clamping.
	 */
	public void changeConfidence(int confidenceChange)
	{
		this.confidence += confidenceChange;

		if (this.confidence > 100)
		{
			this.confidence = 100;
		}

		if (this.confidence < 0)
		{
			this.confidence = 0;
		}
	}


	public int getConfidence()
	{
		return confidence;
	}

	public void setConfidence(int confidence)
	{
		this.confidence = confidence;
	}

}
