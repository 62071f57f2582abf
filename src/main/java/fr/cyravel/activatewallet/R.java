package fr.cyravel.activatewallet;

/* Identifiants des ressources du projet. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bleu_neon = 0x7f050002;
    public static int fond_nuit = 0x7f050005;
    public static int rose_pourpre = 0x7f050008;
    public static int violet_logo = 0x7f05000b;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_foreground = 0x7f070008;
    public static int ic_launcher_monochrome = 0x7f070009;
    public static int ic_onglet_historique = 0x7f07000a;
    public static int ic_onglet_parametres = 0x7f07000b;
    public static int ic_onglet_wallet = 0x7f07000c;
    public static int logo_activate = 0x7f07000d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0b0000;
  }

  public static final class plurals {
    private plurals() {}

    public static int alerte_expiration = 0x7f0c0000;
    public static int compteur_places = 0x7f0c0001;
    public static int import_pages_analysees = 0x7f0c0002;
    public static int import_termine = 0x7f0c0003;
  }

  public static final class string {
    private string() {}

    public static int action_importer = 0x7f0d0000;
    public static int app_name = 0x7f0d0002;
    public static int centre_a_completer = 0x7f0d000a;
    public static int compteur_places_et_heures = 0x7f0d000d;
    public static int description_logo = 0x7f0d0010;
    public static int duree_inconnue = 0x7f0d0012;
    public static int enregistrer = 0x7f0d0111;
    public static int expirations_aucune = 0x7f0d0013;
    public static int expirations_fenetre = 0x7f0d0014;
    public static int expirations_titre = 0x7f0d0015;
    public static int fiche_aucune_vacances = 0x7f0d0016;
    public static int fiche_centre_provisoire = 0x7f0d0017;
    public static int fiche_coordonnees = 0x7f0d0018;
    public static int fiche_duree = 0x7f0d0019;
    public static int fiche_explication = 0x7f0d001a;
    public static int fiche_ferme = 0x7f0d001b;
    public static int fiche_formules = 0x7f0d001c;
    public static int fiche_horaires_hors_vacances = 0x7f0d001d;
    public static int fiche_horaires_vacances = 0x7f0d001e;
    public static int fiche_infos = 0x7f0d001f;
    public static int fiche_non_renseigne = 0x7f0d0020;
    public static int fiche_periode_vacances = 0x7f0d0021;
    public static int filtre_tous_centres = 0x7f0d0022;
    public static int filtre_toutes_formules = 0x7f0d0023;
    public static int historique_expire_le = 0x7f0d0024;
    public static int historique_purger = 0x7f0d0025;
    public static int historique_reactiver = 0x7f0d0026;
    public static int historique_titre = 0x7f0d0027;
    public static int historique_utilise_le = 0x7f0d0028;
    public static int historique_vide = 0x7f0d0029;
    public static int horaire_aujourdhui = 0x7f0d002a;
    public static int horaire_ferme_aujourdhui = 0x7f0d002b;
    public static int horaire_non_renseigne = 0x7f0d002c;
    public static int horaire_vacances = 0x7f0d002d;
    public static int import_abandon_non = 0x7f0d002e;
    public static int import_abandon_oui = 0x7f0d002f;
    public static int import_abandon_texte = 0x7f0d0030;
    public static int import_abandon_titre = 0x7f0d0031;
    public static int import_analyse = 0x7f0d0032;
    public static int import_annuler = 0x7f0d0033;
    public static int import_aucun_fichier = 0x7f0d0034;
    public static int import_aucun_texte = 0x7f0d0035;
    public static int import_billet = 0x7f0d0036;
    public static int import_changer = 0x7f0d0037;
    public static int import_choix_formule = 0x7f0d0038;
    public static int import_code = 0x7f0d0039;
    public static int import_confidentialite = 0x7f0d003a;
    public static int import_creations = 0x7f0d003b;
    public static int import_creations_aide = 0x7f0d003c;
    public static int import_enregistrement = 0x7f0d003d;
    public static int import_erreur_conflit = 0x7f0d003e;
    public static int import_erreur_enregistrement = 0x7f0d003f;
    public static int import_erreur_lecture = 0x7f0d0040;
    public static int import_expire_le = 0x7f0d0041;
    public static int import_inclure = 0x7f0d0042;
    public static int import_nom = 0x7f0d0043;
    public static int import_nouveau_centre = 0x7f0d0044;
    public static int import_nouvelle_formule = 0x7f0d0045;
    public static int import_page = 0x7f0d0046;
    public static int import_page_sur = 0x7f0d0047;
    public static int import_qr = 0x7f0d0048;
    public static int import_rattachement = 0x7f0d0049;
    public static int import_renommer = 0x7f0d004a;
    public static int import_renommer_titre = 0x7f0d004b;
    public static int import_resume = 0x7f0d004c;
    public static int import_retour = 0x7f0d004d;
    public static int import_statut_doublon = 0x7f0d004e;
    public static int import_statut_expire = 0x7f0d004f;
    public static int import_statut_non_reconnu = 0x7f0d0050;
    public static int import_statut_nouveau = 0x7f0d0051;
    public static int import_tag_nouveau_centre = 0x7f0d0052;
    public static int import_tag_nouvelle_formule = 0x7f0d0053;
    public static int import_titre = 0x7f0d0054;
    public static int import_titulaire = 0x7f0d0055;
    public static int import_valider = 0x7f0d0056;
    public static int import_voir_texte = 0x7f0d0057;
    public static int ok = 0x7f0d0095;
    public static int onglet_historique = 0x7f0d0096;
    public static int onglet_parametres = 0x7f0d0097;
    public static int onglet_wallets = 0x7f0d0098;
    public static int parametres_alerte = 0x7f0d0099;
    public static int parametres_alerte_valeur = 0x7f0d009a;
    public static int parametres_bloc_a_propos = 0x7f0d009b;
    public static int parametres_bloc_affichage = 0x7f0d009c;
    public static int parametres_bloc_alertes = 0x7f0d009d;
    public static int parametres_bloc_donnees = 0x7f0d009e;
    public static int parametres_bloc_nettoyage = 0x7f0d009f;
    public static int parametres_bloc_parametrage = 0x7f0d00a0;
    public static int parametres_bloquer_captures = 0x7f0d00a1;
    public static int parametres_contenu = 0x7f0d00a2;
    public static int parametres_correspondance = 0x7f0d0112;
    public static int parametres_delai_purge = 0x7f0d00a3;
    public static int parametres_erreur = 0x7f0d00a4;
    public static int parametres_jours = 0x7f0d00a5;
    public static int parametres_lecture_seule = 0x7f0d00a6;
    public static int parametres_masquer_vides = 0x7f0d00a7;
    public static int parametres_purge_auto = 0x7f0d00a8;
    public static int parametres_purge_auto_valeur_off = 0x7f0d00a9;
    public static int parametres_purge_auto_valeur_on = 0x7f0d00aa;
    public static int parametres_titre = 0x7f0d00ab;
    public static int parametres_unite = 0x7f0d00ac;
    public static int parametres_version = 0x7f0d00ad;
    public static int parametres_version_appli = 0x7f0d00ae;
    public static int parametres_version_sans_date = 0x7f0d00af;
    public static int periode_annee = 0x7f0d00b0;
    public static int periode_mois = 0x7f0d00b1;
    public static int periode_tout = 0x7f0d00b2;
    public static int periode_trimestre = 0x7f0d00b3;
    public static int purge_confirmer = 0x7f0d00b4;
    public static int purge_globale_bouton = 0x7f0d00b5;
    public static int purge_globale_inclure_expires = 0x7f0d00b6;
    public static int purge_globale_texte = 0x7f0d00b7;
    public static int purge_globale_titre = 0x7f0d00b8;
    public static int purge_unitaire_texte = 0x7f0d00b9;
    public static int purge_unitaire_titre = 0x7f0d00ba;
    public static int raison_centre_absent = 0x7f0d00bb;
    public static int raison_code_absent = 0x7f0d00bc;
    public static int raison_date_absente = 0x7f0d00bd;
    public static int raison_date_invalide = 0x7f0d00be;
    public static int raison_deja_importe = 0x7f0d00bf;
    public static int raison_doublon_pdf = 0x7f0d00c0;
    public static int raison_page_illisible = 0x7f0d00c1;
    public static int raison_qr_absent = 0x7f0d00c2;
    public static int sauvegarde_aide = 0x7f0d00c5;
    public static int sauvegarde_continuer = 0x7f0d0113;
    public static int sauvegarde_echec = 0x7f0d00c6;
    public static int sauvegarde_exportee = 0x7f0d00c7;
    public static int sauvegarde_exporter = 0x7f0d00c8;
    public static int sauvegarde_fichier_invalide = 0x7f0d00c9;
    public static int sauvegarde_mdp = 0x7f0d00ca;
    public static int sauvegarde_mdp_avertissement = 0x7f0d00cb;
    public static int sauvegarde_mdp_confirmer = 0x7f0d00cc;
    public static int sauvegarde_mdp_incorrect = 0x7f0d00cd;
    public static int sauvegarde_mdp_titre_export = 0x7f0d00ce;
    public static int sauvegarde_mdp_titre_restauration = 0x7f0d00cf;
    public static int sauvegarde_mdp_trop_court = 0x7f0d00d0;
    public static int sauvegarde_restauree = 0x7f0d00d1;
    public static int sauvegarde_restaurer = 0x7f0d00d2;
    public static int ticket_ajouter_note = 0x7f0d00db;
    public static int ticket_annuler = 0x7f0d00dc;
    public static int ticket_confirmer_texte = 0x7f0d00dd;
    public static int ticket_confirmer_titre = 0x7f0d00de;
    public static int ticket_confirmer_utilise = 0x7f0d00df;
    public static int ticket_expire = 0x7f0d00e0;
    public static int ticket_introuvable = 0x7f0d00e1;
    public static int ticket_marque_utilise = 0x7f0d00e2;
    public static int ticket_marquer_utilise = 0x7f0d00e3;
    public static int ticket_modifier_note = 0x7f0d00e4;
    public static int ticket_note_exemple = 0x7f0d00e5;
    public static int ticket_note_titre = 0x7f0d00e6;
    public static int ticket_reactiver = 0x7f0d00e7;
    public static int ticket_utilise_le = 0x7f0d00e8;
    public static int titre_marque = 0x7f0d00e9;
    public static int unite_heures = 0x7f0d00ec;
    public static int unite_places = 0x7f0d00ed;
    public static int unite_places_et_heures = 0x7f0d00ee;
    public static int verif_a_jour = 0x7f0d00ef;
    public static int verif_action_plus_tard = 0x7f0d0114;
    public static int verif_appliquee = 0x7f0d00f0;
    public static int verif_appliquer = 0x7f0d00f1;
    public static int verif_aucun_changement_visible = 0x7f0d00f2;
    public static int verif_bouton = 0x7f0d00f3;
    public static int verif_centres_ajoutes = 0x7f0d00f4;
    public static int verif_centres_modifies = 0x7f0d00f5;
    public static int verif_centres_retires = 0x7f0d00f6;
    public static int verif_derniere = 0x7f0d00f7;
    public static int verif_disponible_titre = 0x7f0d00f8;
    public static int verif_echec_application = 0x7f0d00f9;
    public static int verif_fichier_invalide = 0x7f0d00fa;
    public static int verif_formules_ajoutees = 0x7f0d00fb;
    public static int verif_formules_modifiees = 0x7f0d00fc;
    public static int verif_formules_retirees = 0x7f0d00fd;
    public static int verif_jamais = 0x7f0d00fe;
    public static int verif_nas_injoignable = 0x7f0d00ff;
    public static int verif_nas_pas_plus_recent = 0x7f0d0100;
    public static int verif_provisoires_remplaces = 0x7f0d0101;
    public static int verif_tickets_conserves = 0x7f0d0102;
    public static int verif_vacances_modifiees = 0x7f0d0103;
    public static int verif_version = 0x7f0d0104;
    public static int wallet_aide_appui_long = 0x7f0d0105;
    public static int wallet_appeler = 0x7f0d0106;
    public static int wallet_aucun_ticket = 0x7f0d0107;
    public static int wallet_expire_le = 0x7f0d0108;
    public static int wallet_fiche_centre = 0x7f0d0109;
    public static int wallet_prochain_bon = 0x7f0d010a;
    public static int wallet_utilise_sans_qr_texte = 0x7f0d010b;
    public static int wallet_utilise_sans_qr_titre = 0x7f0d010c;
    public static int wallets_aucun_centre = 0x7f0d010d;
    public static int wallets_chargement = 0x7f0d010e;
    public static int wallets_total = 0x7f0d010f;
  }

  public static final class style {
    private style() {}

    public static int Theme_ActivateWallet = 0x7f0e000a;
  }

  public static final class xml {
    private xml() {}

    public static int data_extraction_rules = 0x7f100000;
    public static int network_security_config = 0x7f100001;
  }
}
