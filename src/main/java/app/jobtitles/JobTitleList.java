package app.jobtitles;

import java.util.ArrayList;

// Builds and returns the list of job titles.
public class JobTitleList {

    /**
     * Takes no arguments and reads no fields, so every call yields the same titles. The return
     * type is a raw ArrayList, so callers receive elements typed as Object and must cast each one
     * to String; changing it to ArrayList<String> changes the method's signature as callers see
     * it.
     */
    public ArrayList getJobTitles()
    {

        // A fresh list is created on each call and nothing else keeps a reference to it, so a
        // caller may add, remove or sort entries without affecting the result of any later call;
        // the cost is that all the add calls below run again every time.
        ArrayList list = new ArrayList();

        // Entries keep exactly this insertion order, giving 193 titles from "Academic Advisor" at
        // index 0 to "Writer" at index 192; adding or removing a line shifts the index of every
        // title after it, so any code that reaches titles by position depends on this order.
        list.add("Academic Advisor");
        list.add("Academic Coach");
        list.add("Academic Coordinator");
        list.add("Academic Tutor");
        list.add("Account Executive");
        list.add("Account Manager");
        list.add("Accountant");
        list.add("Accounting Intern");
        list.add("Accounting Manager");
        list.add("Accounts Payable");
        list.add("Actor");
        // The order is only roughly alphabetical: "Admissions Officers" at index 11 comes before
        // "Administrator" at index 12, although "Admin" sorts ahead of "Admis" because 'n'
        // precedes 's', so code that needs sorted output must sort the list itself.
        list.add("Admissions Officers");
        list.add("Administrator");
        list.add("Admissions Counselor");
        list.add("Air Traffic Controller");
        list.add("Analyst");
        list.add("Architect");
        list.add("Art Teacher");
        list.add("Artist");
        list.add("Assistant Buyer");
        list.add("Assistant Principal");
        list.add("Attorney");
        list.add("Author Assistant");
        list.add("Autocentre Manager");
        list.add("Automotive Sales Manager");
        list.add("Babysitter");
        // Likewise "Banker" precedes "Bank Manager" here, while String.compareTo places "Bank
        // Manager" first because after the shared "Bank" a space (32) is lower than the letter 'e'
        // (101).
        list.add("Banker");
        list.add("Bank Manager");
        list.add("Barista");
        list.add("Bartender");
        list.add("Bid Writer");
        list.add("Bookkeeper");
        list.add("Business Analyst");
        list.add("Business Support Manager");
        list.add("Careers Advisor");
        list.add("Caregiver");
        list.add("Case Manager");
        list.add("Cashier");
        list.add("Chef");
        list.add("Chiropractor");
        list.add("Civil Engineer");
        list.add("Coach");
        list.add("Consultant");
        list.add("Controller");
        list.add("Copywriter");
        list.add("Cosmetologist");
        list.add("Counselor");
        list.add("Credit Analyst");
        list.add("Curriculum Developer");
        list.add("Custodian");
        list.add("Customer Experience Manager");
        list.add("Customer Service Representative");
        list.add("Data Analyst");
        list.add("Data Scientist");
        list.add("Database Analyst");
        list.add("Dental Assistant");
        list.add("Dental Hygienist");
        list.add("Dentist");
        list.add("Designer");
        list.add("Design Manager");
        list.add("Distribution Manager");
        list.add("Diversity Manager");
        list.add("Ecologist");
        list.add("Electrical Engineer");
        list.add("Engineer");
        list.add("Engineering Intern");
        list.add("Esthetician");
        list.add("Event Coordinator");
        list.add("Event Manager");
        list.add("Event Planner");
        list.add("Executive Assistant");
        list.add("Finance Intern");
        list.add("Financial Analyst");
        // "Fleet Manager" is added ahead of "Firefighter", another place where insertion order and
        // alphabetical order disagree.
        list.add("Fleet Manager");
        list.add("Firefighter");
        list.add("Flight Attendant");
        list.add("Freelance Writer");
        list.add("Furniture Designer");
        list.add("Graduate Assistant");
        list.add("Graphic Designer");
        list.add("Guest Relations Manager");
        list.add("Hair Stylist");
        list.add("Head of Marketing");
        list.add("Head of Operations");
        list.add("Housekeeper");
        list.add("Human Resources Assistant");
        list.add("Human Resources Coordinator");
        list.add("Human Resources Generalist");
        list.add("Human Resources Manager");
        // String comparison is case-sensitive, so "IT Project Manager" on the next line would sort
        // before "Intern" under natural String order ('T' is 84, 'n' is 110), yet it is inserted
        // after it.
        list.add("Intern");
        list.add("IT Project Manager");
        list.add("Laboratory Technician");
        list.add("Lead Case Manager");
        list.add("Legal Assistant");
        list.add("Legal Intern");
        list.add("Librarian");
        list.add("Library Assistant");
        list.add("Management Consultant");
        list.add("Manager");
        list.add("Marketer");
        // Some entries are single words such as "Marketing", "Sales", "Security" and "Warehouse"
        // rather than role names; they are stored exactly as written, so matching against them
        // must use these exact strings.
        list.add("Marketing");
        list.add("Marketing Coordinator");
        list.add("Marketing Intern");
        list.add("Marketing Manager");
        list.add("Massage Therapist");
        list.add("Mechanical Engineer");
        list.add("Medical Assistant");
        list.add("Medical Receptionist");
        list.add("Microbiologist");
        list.add("Nanny");
        list.add("Nurse Practitioner");
        list.add("Nursing Assistant");
        list.add("Nursing Student");
        list.add("Occupational Therapist");
        list.add("Office Administrator");
        list.add("Office Assistant");
        list.add("Office Manager");
        list.add("Operations Manager");
        list.add("Outreach Worker");
        list.add("Paralegal");
        list.add("Paraprofessional");
        list.add("Partnership Manager");
        list.add("Parts Advisor");
        list.add("Personal Assistant");
        list.add("Personal Banker");
        list.add("Pest Control");
        list.add("Pharmacist");
        list.add("Pharmacy Technician");
        list.add("Photographer");
        list.add("Physical Therapist");
        list.add("Physician");
        list.add("Physician Assistant");
        list.add("Pilot");
        list.add("Platform Engineer");
        list.add("Police Officer");
        list.add("Preschool Teacher");
        list.add("Product Manager");
        list.add("Production Assistant");
        list.add("Program Coordinator");
        list.add("Program Manager");
        list.add("Project Coordinator");
        list.add("Project Manager");
        list.add("Property Manager");
        list.add("Psychologist");
        list.add("Quality Manager");
        list.add("Receptionist");
        list.add("Recruiter");
        list.add("Recruitment Coordinator");
        list.add("Recruitment Manager");
        list.add("Regional Operations Manager");
        list.add("Registered Nurse");
        list.add("Research Assistant");
        list.add("Resident Assistant");
        // "Resident Assistant" and "Residential Assistant" are separate entries, and an
        // exact-match lookup treats them as two different titles.
        list.add("Residential Assistant");
        list.add("Restaurant Manager");
        list.add("Risk Manager");
        list.add("Sales");
        list.add("Sales Manager");
        list.add("Sales Representative");
        list.add("School Counselor");
        list.add("School Social Worker");
        list.add("Scientist");
        list.add("Secretary");
        list.add("Security");
        list.add("Security Guard");
        list.add("Security Officer");
        list.add("Senior Social Worker");
        list.add("Server");
        list.add("Service Coordinator");
        list.add("Shift Supervisor");
        list.add("Shift Technician");
        list.add("Showroom Manager");
        list.add("Social Media Marketing Manager");
        list.add("Social Worker");
        list.add("Software Developer");
        list.add("Software Engineer");
        list.add("Special Education Teacher");
        list.add("Speech Language Pathologist");
        list.add("Substitute Teacher");
        list.add("Supervisor");
        list.add("Teacher Aide");
        list.add("Teaching Assistant");
        list.add("Technical Support");
        list.add("Training Coordinator");
        list.add("Training Developer");
        list.add("Veterinarian");
        list.add("Veterinary Assistant");
        list.add("Veterinary Technician");
        list.add("Warehouse");
        list.add("Web Developer");
        list.add("Web Manager");
        list.add("Welder");
        list.add("Writer");
        // The list handed back is never null and never empty, so callers can index into it or
        // iterate over it without guarding for either case.
        return list;
    }
}
