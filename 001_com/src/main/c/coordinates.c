/*
 * Native half of javax.microedition.location.Coordinates: geodesic distance
 * and initial azimuth between two points on the WGS84 ellipsoid, by
 * Vincenty's inverse formula.
 */
#include <math.h>
#include "javax_microedition_location_Coordinates.h"

#define WGS84_A 6378137.0
#define WGS84_F (1.0 / 298.257223563)
#define MAX_ITERATIONS 200

static double toRadians(double degrees)
{
	return degrees * M_PI / 180.0;
}

/* Computes the distance in metres and the initial azimuth in degrees [0, 360). */
static void inverse(double lat1, double lon1, double lat2, double lon2, double *distance, double *azimuth)
{
	double b = WGS84_A * (1.0 - WGS84_F);
	double L = toRadians(lon2 - lon1);
	double U1 = atan((1.0 - WGS84_F) * tan(toRadians(lat1)));
	double U2 = atan((1.0 - WGS84_F) * tan(toRadians(lat2)));
	double sinU1 = sin(U1), cosU1 = cos(U1), sinU2 = sin(U2), cosU2 = cos(U2);
	double lambda = L, lambdaP;
	double sinLambda, cosLambda, sinSigma = 0.0, cosSigma = 1.0, sigma = 0.0;
	double sinAlpha, cos2Alpha = 1.0, cos2SigmaM = 0.0, C, uSq, A, B, deltaSigma, alpha1;
	int i = 0;

	do {
		sinLambda = sin(lambda);
		cosLambda = cos(lambda);
		sinSigma = sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda)
				+ (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
		if (sinSigma == 0.0) {
			*distance = 0.0;
			*azimuth = 0.0;
			return;
		}
		cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
		sigma = atan2(sinSigma, cosSigma);
		sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
		cos2Alpha = 1.0 - sinAlpha * sinAlpha;
		/* both points on the equator */
		cos2SigmaM = cos2Alpha != 0.0 ? cosSigma - 2.0 * sinU1 * sinU2 / cos2Alpha : 0.0;
		C = WGS84_F / 16.0 * cos2Alpha * (4.0 + WGS84_F * (4.0 - 3.0 * cos2Alpha));
		lambdaP = lambda;
		lambda = L + (1.0 - C) * WGS84_F * sinAlpha
				* (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1.0 + 2.0 * cos2SigmaM * cos2SigmaM)));
	} while (fabs(lambda - lambdaP) > 1e-12 && ++i < MAX_ITERATIONS);

	uSq = cos2Alpha * (WGS84_A * WGS84_A - b * b) / (b * b);
	A = 1.0 + uSq / 16384.0 * (4096.0 + uSq * (-768.0 + uSq * (320.0 - 175.0 * uSq)));
	B = uSq / 1024.0 * (256.0 + uSq * (-128.0 + uSq * (74.0 - 47.0 * uSq)));
	deltaSigma = B * sinSigma * (cos2SigmaM + B / 4.0 * (cosSigma * (-1.0 + 2.0 * cos2SigmaM * cos2SigmaM)
			- B / 6.0 * cos2SigmaM * (-3.0 + 4.0 * sinSigma * sinSigma) * (-3.0 + 4.0 * cos2SigmaM * cos2SigmaM)));
	*distance = b * A * (sigma - deltaSigma);

	alpha1 = atan2(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * 180.0 / M_PI;
	if (alpha1 < 0.0) {
		alpha1 += 360.0;
	}
	if (alpha1 >= 360.0) {
		alpha1 -= 360.0;
	}
	*azimuth = alpha1;
}

JNIEXPORT jfloat JNICALL Java_javax_microedition_location_Coordinates_distanceImpl(JNIEnv *env, jclass clazz,
		jdouble fromLatitude, jdouble fromLongitude, jdouble toLatitude, jdouble toLongitude)
{
	double distance, azimuth;
	inverse(fromLatitude, fromLongitude, toLatitude, toLongitude, &distance, &azimuth);
	return (jfloat) distance;
}

JNIEXPORT jfloat JNICALL Java_javax_microedition_location_Coordinates_azimuthToImpl(JNIEnv *env, jclass clazz,
		jdouble fromLatitude, jdouble fromLongitude, jdouble toLatitude, jdouble toLongitude)
{
	double distance, azimuth;
	jfloat result;
	inverse(fromLatitude, fromLongitude, toLatitude, toLongitude, &distance, &azimuth);
	/* a float may round an azimuth just below 360 up to 360 */
	result = (jfloat) azimuth;
	return result >= 360.0f ? 0.0f : result;
}
